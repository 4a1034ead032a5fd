/*
 * Hashes strings with MD5 or SHA-256 and writes the digest as lowercase hex text. The two
 * transform methods then Base64-encode the bytes of that hex text, not the raw digest.
 */
package kr.co.elviren.nicepay.adapter.secure;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public abstract class SecureUtil 
{
	public static String transformToMD5Hex(String plain) {
		return new String(Base64.encodeBase64(DigestUtils.md5Hex(plain).getBytes()));
	}
	public static String transformToSHA256Hex(String plain) throws Exception{
		return new String(Base64.encodeBase64(encrypteSHA256(plain)));
	}
	public static byte[] encrypteSHA256(String hashParam) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(hashParam.getBytes());
			
		byte[] digest = md.digest();
		String encodeHex = new String(Hex.encodeHex(digest));
		
		// These are the hex characters as bytes, so the result is 64 bytes and its Base64 form is
		// 88 characters.
		return encodeHex.getBytes();
	}

}
