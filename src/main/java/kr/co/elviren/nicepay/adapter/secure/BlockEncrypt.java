package kr.co.elviren.nicepay.adapter.secure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;

import org.apache.commons.codec.binary.Base64;

/**
 *  블록암호화 유틸
 *  
 *  Triple DES  암호 
 *  
 */
public class BlockEncrypt {
    /**
     * Shared by every caller, so each method below builds its own Cipher rather than keeping one
     * in a field.
     */
    private static BlockEncrypt instance;
    private byte[] keyData;
    
    /** 생성자 */
    private BlockEncrypt()
    {   
        this.initializePrivateKey(); //Key생성
    }
    /** getInstance Return
     * @return BlockEncrypt Instance
     */
    public static BlockEncrypt getInstance()
    {
        // Locking on every call makes sure concurrent first calls create only one instance and
        // read the key resource only once.
        synchronized (BlockEncrypt.class) {
            if (instance == null)
            {
                instance = new BlockEncrypt();
            }
        }
        return instance;
    }
    
    /**
     * 클래스패스의 /nicepay.key 리소스에서 앞 24바이트를 키로 읽어들인다.
     */
    private void initializePrivateKey()
    {   
        InputStream in = BlockEncrypt.class.getResourceAsStream("/nicepay.key");
        int readCnt = 0;
        byte[] buffer = new byte[16];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        try {
            // Copies the whole resource in 16-byte chunks; only the first 24 bytes are kept
            // afterwards.
            while ((readCnt = in.read(buffer)) != -1) {
                bos.write(buffer, 0, readCnt);
            }
            byte[] byteArray = bos.toByteArray();
            // TripleDES takes a 24-byte key, made of three 8-byte DES keys.
            keyData = new byte[24];
            System.arraycopy(byteArray, 0, keyData, 0, 24);
        } catch (IOException e) {
            // On a read error keyData stays null, so the ECB methods later fail and throw C001 or
            // C002.
            if(LogMode.isAppLogable()) {
                AppLogJournal.getInstance().errorLog("암호화 키 로딩 중 예외가 발생하였습니다.", "000000");
            }
        }
    }
    
    /**
     * ECB모드를 이용해 평문을 암호화하는 메소드
     * @param plainTextBytes 평문 바이트 배열
     * @return 암호화된 바이트 배열
     * @throws ServiceException
     */
    public byte[] encrypt(byte[] plainTextBytes) throws ServiceException
    {
        try
        {
            // PKCS5 padding rounds output up to the next multiple of 8, so the 4-byte "1000" gives
            // 8 bytes. The result is raw bytes, while the ECB decrypt methods expect Base64 input.
            Cipher cipher = Cipher.getInstance("TripleDES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(this.keyData, "TripleDES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(plainTextBytes);
        }
        catch (Exception e)
        {
            throw new ServiceException("C001", "암호화 중 오류가 발생하였습니다.");
        }
    }
    /**
     * CBC모드를 이용해 평문을 암호화하는 메소드
     * @param plainTextBytes 평문 바이트 배열
     * @param symmKey        암호화 키
     * @param _iv            Initial Vector
     * @return 암호화된 바이트 배열
     * @throws ServiceException
     */
    public byte[] encrypt(byte[] plainTextBytes, byte[] symmKey, byte[] _iv) throws ServiceException
    {
        try
        {
            Cipher cipher = Cipher.getInstance("TripleDES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(symmKey, "TripleDES");
            // The IV must be 8 bytes, the TripleDES block size; any other length fails in init and
            // is reported as C001.
            IvParameterSpec iv = new IvParameterSpec(_iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            return cipher.doFinal(plainTextBytes);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServiceException("C001", "암호화 중 오류가 발생하였습니다.");
        }
    }
    /**
     * CBC모드를 이용해 암호를 복호화 하는 메소드 
     * @param encryptedString Base64로 인코딩된 암호문
     * @param symmKey         암호화 키
     * @param _iv             Initial Vector
     * @return String         복호화된 평문
     * @throws ServiceException
     * 
     */
    public String decrypt(String encryptedString, byte[] symmKey, byte[] _iv) throws ServiceException
    {
        try
        {
            // getBytes here and new String below use the platform default charset, which must
            // match the charset of the side that encrypted the text.
            byte[] encryptedByte = Base64.decodeBase64(encryptedString.getBytes());
            Cipher cipher = Cipher.getInstance("TripleDES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(symmKey, "TripleDES");
            IvParameterSpec iv = new IvParameterSpec(_iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] cipherbyte = cipher.doFinal(encryptedByte);
            
            return new String(cipherbyte);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServiceException("C002", "복호화 중 오류가 발생하였습니다.");
        }
    }
    /**
     * ECB모드를 이용해 암호를 복호화 하는 메소드
     * @param encryptedString Base64로 인코딩된 암호문
     * @return 복호화된 평문
     * @throws ServiceException
     */
    public String decrypt(String encryptedString) throws ServiceException
    {
        try
        {
            byte[] encryptedByte = Base64.decodeBase64(encryptedString.getBytes());
            Cipher cipher = Cipher.getInstance("TripleDES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(this.keyData, "TripleDES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] cipherbyte = cipher.doFinal(encryptedByte);
            
            return new String(cipherbyte);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServiceException("C002", "복호화 중 오류가 발생하였습니다.");
        }
    }
    /**
     * ECB모드를 이용해 암호를 복호화 하는 메소드
     * @param msg   Base64로 인코딩된 암호문 바이트
     * @return 복호화된 바이트 배열
     * @throws ServiceException
     * 
     */    
    public byte[] decrypt(byte[] msg) throws ServiceException
    {
        try
        {
        	// msg holds Base64 text bytes, not raw ciphertext, so it is decoded first.
        	byte[] encryptedByte = Base64.decodeBase64(msg);
            Cipher cipher = Cipher.getInstance("TripleDES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(this.keyData, "TripleDES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(encryptedByte);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServiceException("C002", "복호화 중 오류가 발생하였습니다.");
        }
    }    
    /** 암호화 샘플테스트
     * @param args 
     */
    
    public static void main(String[] args) throws Exception {
        String plainText = "1000";
        getInstance().encrypt(plainText.getBytes());
        String encodeText = "+i8OnZ4o7ztahKqteSwWXQ==";
    }
}
