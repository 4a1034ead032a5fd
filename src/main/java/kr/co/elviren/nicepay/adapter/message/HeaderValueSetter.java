/*
 * Prepares the shared header fields of an outgoing request held in a ParameterSet. It fills a
 * missing EdiDate, resets Length, decides whether the request keeps its TID or gets a new one, and
 * marks the error fields as success. A new TID comes from generateNewTid, which maps PayMethod to
 * a two-digit service code and joins MID, that code, a product code and a MicroTimestamp reading.
 * fillValue changes and returns the same set it receives.
 */
package kr.co.elviren.nicepay.adapter.message;

import java.text.SimpleDateFormat;
import java.util.Random;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.pg.common.TimeUtils;

import org.apache.commons.lang.StringUtils;

public class HeaderValueSetter implements MessageValueSetter<ParameterSet<String, String>> {

    /**
     * <pre>
     * EDI 전문의  Header의  기본 값을  설정한다.
     * </pre>
     * 
     * @param nicepayDto
     * 
     * @return ParameterSet<String, String>
     * 
     * @throws ServiceException
     */
    @Override
    public ParameterSet<String, String> fillValue(ParameterSet<String, String> nicepayDto) throws ServiceException {

        // EdiDate is generated only when it is null or empty, so a date the caller supplied is
        // never replaced.
        if (StringUtils.isEmpty(nicepayDto.getParameter("EdiDate"))) {
            AppLogJournal.getInstance().writeLog(
                    "HeaderValueSetter >> EdiDate가 없어 새로 생성", nicepayDto.getProcessID());
            nicepayDto.setParameter("EdiDate", TimeUtils.getyyyyMMddHHmmss());
        }
        
        // 업체요청 수신문 길이를 0으로 초기화
        nicepayDto.setParameter("Length", "0");
        
        // Only the first matching branch runs. PGWAS requests, merchant-requested TIDs and TENPAY
        // PY0 requests with OnOffCl "0" keep their incoming TID and are only logged. Other PY0
        // requests get a fresh TID, and modes other than PY0 pass through unchanged.
        if ("TRUE".equals(nicepayDto.getParameter("isPGWAS"))) {
            // PGWAS 요청
            AppLogJournal.getInstance().writeLog(
                    "PGWAS 거래 TID : " + nicepayDto.getParameter("TID"),
                    nicepayDto.getProcessID());
            
        } else if ("Y".equals(nicepayDto.getParameter("UseRequestTID"))) {
            // 가맹점이 TID 요청 (무조건 TID 사용)
            AppLogJournal.getInstance().writeLog(
                    "가맹점 요청 TID : " + nicepayDto.getParameter("TID"),
                    nicepayDto.getProcessID());
            
        } else if (StringUtils.equals("TENPAY", nicepayDto.getParameter("PayMethod")) &&
                StringUtils.equals("PY0", nicepayDto.getParameter("SERVICE_MODE")) &&
                StringUtils.equals("0", nicepayDto.getParameter("OnOffCl"))) {
            // 텐페이 결제시 요청 TID 사용
            AppLogJournal.getInstance().writeLog(
                    "요청 TID 사용 : " + nicepayDto.getParameter("TID"),
                    nicepayDto.getProcessID());
            
        } else if (StringUtils.equals("PY0", nicepayDto.getParameter("SERVICE_MODE"))) {
            // 신규 결제건
            
        	String payMethod = nicepayDto.getParameter("PayMethod");
    		// BANK and CELLPHONE keep their incoming TID here, but they still go through the
    		// length check below.
    		if(!StringUtils.equals("BANK", payMethod) && 
				!StringUtils.equals("CELLPHONE", payMethod)) {
				// 계좌, 휴대폰 결제 인 경우 새로운 TID를 생성하지 않는다.
				nicepayDto.setParameter("TID", generateNewTid(nicepayDto));
				AppLogJournal.getInstance().writeLog(
						"새로운 TID 생성 : " + nicepayDto.getParameter("TID"),
						nicepayDto.getProcessID());
    		}
        }
        
        // This check runs after every branch, including those that keep the caller's TID. A null
        // TID, or one whose trimmed length is not 30, is replaced. A generated TID is 30
        // characters when MID has 10 characters: 10 + 2 + 2 + 16, or 10 + 2 + 2 + 12 + 4 with a
        // tail.
        if (nicepayDto.getParameter("TID") == null
                || nicepayDto.getParameter("TID").trim().length() != 30) {
        	
            // TID가 비정상 (no TID, 30 byte가 아님 등) 이면 새로 생성한다.
            nicepayDto.setParameter("TID", generateNewTid(nicepayDto));
            AppLogJournal.getInstance().writeLog(
                    "신규 TID 생성 : " + nicepayDto.getParameter("TID"),
                    nicepayDto.getProcessID());
        }

        // The header always leaves here marked as a success, whatever error values the set held
        // before.
        nicepayDto.setParameter("ErrorSys", "MALL");
        nicepayDto.setParameter("ErrorCD", "00000");
        nicepayDto.setParameter("ErrorMsg", nicepayDto.getParameter("ErrorMsg"));

        return nicepayDto;
    }

    /**
     * Most methods use product code "01". MULTI returns early with service code "99" and product
     * code "07". A non-blank TidTail switches to the tail format, and a PayMethod not listed
     * throws V005. Any exception from the generators is swallowed and leaves tid as "", which is
     * then reported as V006.
     */
    private String generateNewTid(ParameterSet<String, String> nicepayDto) throws ServiceException {
        
    	String mid = nicepayDto.getParameter("MID");
        String payMethod = nicepayDto.getParameter("PayMethod");
        String svcCd = "";
        String tid = "";
        String tidTail = nicepayDto.getParameter("TidTail");
    	if (StringUtils.equals("CARD", payMethod)) {
            svcCd = "01";

        } else if (StringUtils.equals("BANK", payMethod)) {
            svcCd = "02";

        } else if (StringUtils.equals("VBANK", payMethod) || StringUtils.equals("VBANKFVB01", payMethod)) {
            svcCd = "03";

        } else if (StringUtils.equals("CELLPHONE", payMethod)) {
            svcCd = "05";

        } else if (StringUtils.equals("CPBILL", payMethod)) {
            svcCd = "06";

        } else if (StringUtils.equals("BILL", payMethod)) {
            svcCd = "01";

        } else if (StringUtils.equals("CASHRCPT", payMethod)) {
            svcCd = "04";

        } else if (StringUtils.equals("GIFT_NICE", payMethod)) {
            svcCd = "11";

        } else if (StringUtils.equals("GIFT_NICE_REAMT", payMethod)) {
            svcCd = "11";

        } else if (StringUtils.equals("GIFT_SSG", payMethod)) {
            // 신세계 모바일 금액권
            svcCd = "21";

        } else if (StringUtils.equals("SSG_BANK", payMethod)) {
            // 재화이동형 계좌이체
            svcCd = "24";

        } else if (StringUtils.equals("MULTI", payMethod)) {
            svcCd = "99";
            try {
            	if(StringUtils.isBlank(tidTail)) {
            		tid = genTIDforTX(mid, svcCd, "07");
            	} else {
            		tid = genTIDforTXtail(mid, svcCd, "07", tidTail);
            	}
            } catch (Exception ex) {
                // do nothing
            }
            if ("".equals(tid)) {
                throw new ServiceException("V006", "TID 생성 오류");
            }
            return tid;

        } else if (StringUtils.equals("TENPAY", payMethod)) {
            // 텐페이
            svcCd = "20";

        } else if (StringUtils.equals("ALIPAY", payMethod)) {
            // 알리페이
            svcCd = "23";

        } else if (StringUtils.equals("GIFT_CULT", payMethod)) {
            // 컬쳐 상품권
            svcCd = "14";

        } else if (StringUtils.equals("CMS_BANK", payMethod)) {
            svcCd = "26"; // 자동이체
        } else {
            throw new ServiceException("V005", "지원하지 않는 지불수단입니다.");
        }

        // [지불수단 변경등 공통 부분]
        try {
        	if(StringUtils.isBlank(tidTail)) {
        		tid = genTIDforTX(mid, svcCd, "01");
        	} else {
        		tid = genTIDforTXtail(mid, svcCd, "01", tidTail);
        	}
        } catch (Exception ex) {
            // do nothing
        }
        if ("".equals(tid)) {
            throw new ServiceException("V006", "TID 생성 오류");
        }

        return tid;
    }

    /**
     * Takes the first 16 characters of MicroTimestamp, which are yyMMddHHmmssSSS plus the
     * hundreds-of-microseconds digit. The method is static synchronized and sleeps 1 ms while
     * holding the class lock, so the next caller reads a later millisecond and two results of this
     * method never repeat within one JVM.
     */
    public static final synchronized String genTIDforTX(String mid, String svcCd,
            String svcPrdtCd) throws InterruptedException {

        String nanotime = MicroTimestamp.INSTANCE.get();

        StringBuffer sb = new StringBuffer();
        sb.append(mid);
        sb.append(svcCd);
        sb.append(svcPrdtCd);
        sb.append(nanotime.substring(0, 16));

        Thread.sleep(1);

        return sb.toString();
    }
    
    /**
     * Keeps only yyMMddHHmmss (12 characters) of the timestamp and appends a 4-character tail, so
     * the total length matches genTIDforTX. Unlike genTIDforTX, it does not sleep. If the tail is
     * not alphanumeric, formatTail throws and the method falls back to genTIDforTX, which takes
     * the same reentrant class lock again.
     */
    public static final synchronized String genTIDforTXtail(String mid, String svcCd, String svcPrdtCd, String tidTail) throws InterruptedException {
    	String nanotime = MicroTimestamp.INSTANCE.get();

        StringBuffer sb = new StringBuffer();
        sb.append(mid);
        sb.append(svcCd);
        sb.append(svcPrdtCd);
        sb.append(nanotime.substring(0, 12));
        try {
        	sb.append(formatTail(tidTail));
		} catch (Exception e) {
			return genTIDforTX(mid, svcCd, svcPrdtCd);
		}
        
        return sb.toString();
    }

    // 영숫자 꼬리값을 4자리로 맞춘다. 짧으면 앞을 임의의 숫자로 채우고, 길면 자른다.
    private static String formatTail(String tidTail) throws Exception {
		
		if(!StringUtils.isAlphanumeric(tidTail)) {
			throw new Exception();
		}
		
		// For example, "AB" gets two random digits in front, such as "52AB", and "ABCDEF" is cut
		// to "ABCD".
		if(tidTail.length()<4) {
			Random generator = new Random();
			int tailLen = tidTail.length();
			for(int i=0; i<4-tailLen; i++) {
				tidTail = generator.nextInt(10) +  tidTail;
			}
		}else if(tidTail.length()>4) {
			tidTail = StringUtils.substring(tidTail, 0, 4);
		}
		
		return tidTail;
	}

	/**
	 * Records wall-clock milliseconds and System.nanoTime once, when the enum initialises. get()
	 * then adds the nanoTime elapsed since that moment, so its readings keep moving forward even
	 * if the system clock changes later.
	 */
	public static enum MicroTimestamp {
        INSTANCE;
        private long startDate;
        private long startNanoseconds;
        private SimpleDateFormat dateFormat;

        MicroTimestamp() {
            this.startDate = System.currentTimeMillis();
            this.startNanoseconds = System.nanoTime();
            this.dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
        }

        /**
         * Returns 18 characters: yyMMddHHmmssSSS in the JVM default time zone, then three
         * microsecond digits. For example, 2,500,123 µs after start gives startDate + 2,500 ms
         * followed by "123".
         */
        public String get() {
            long microSeconds = (System.nanoTime() - startNanoseconds) / 1000;
            long date = startDate + (microSeconds / 1000);
            return dateFormat.format(date) + String.format("%03d", (microSeconds % 1000));
        }
    }
}
