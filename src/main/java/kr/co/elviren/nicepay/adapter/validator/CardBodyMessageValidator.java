/*
 * Checks a card payment request's body fields and throws a ServiceException with a code and
 * message at the first rule that fails. When app logging is on, it writes an error log just before
 * each throw. All checks run only when TrKey is empty or the literal text "null"; with any other
 * TrKey the method returns without looking at card fields. The later checks branch on the
 * CardType, AuthFlag and KeyInCl values read from the same parameter set.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class CardBodyMessageValidator implements BodyMessageValidator{

	@Override
	public void validate(ParameterSet<String,String> paramSet) throws ServiceException{

		
		// A TrKey holding the four-letter string "null" counts as absent, so such a request still
		// gets every card check below.
		if(StringUtils.isEmpty(paramSet.getParameter("TrKey")) || "null".equals(paramSet.getParameter("TrKey"))){
			// 카드관련 필드 필수체크 (TrKey가 없을 때만)
			
			
			if(StringUtils.isEmpty(paramSet.getParameter("CardType"))){
				// The log line is optional; the exception below is thrown whether or not it is
				// written.
				if(LogMode.isAppLogable()){
					AppLogJournal.getInstance().errorLog("카드형태 미설정 오류입니다.", paramSet.getProcessID());
				}
				//스펙오류
				throw new ServiceException("V501", "카드형태 미설정 오류입니다.");
				
			}else{
				//AuthFlag 2: 카드번호 숫자 여부 체크
				if(StringUtils.equals("2",paramSet.getParameter("AuthFlag"))){
					try{
						// The number is only parsed, never kept. A null CardNum throws
						// NullPointerException on trim, and "1234-5678" throws
						// NumberFormatException; both land in the catch and become V501.
						Long.parseLong(paramSet.getParameter("CardNum").trim());
					}catch(Exception e){
						if(LogMode.isAppLogable()){
							AppLogJournal.getInstance().errorLog("카드번호 설정 오류입니다.", paramSet.getProcessID());
						}
						//스펙오류
						throw new ServiceException("V501", "카드번호 설정 오류입니다.");
					}
				}

				//카드 무이자 여부 체크
				if(StringUtils.isEmpty(paramSet.getParameter("CardInterest"))){
					if(LogMode.isAppLogable()){
						AppLogJournal.getInstance().errorLog("카드 무이자여부 미설정 오류입니다.", paramSet.getProcessID());
					}
					//스펙오류
					throw new ServiceException("V505", "카드 무이자여부 미설정 오류입니다.");
				}
				
				// CardType is trimmed here but not in the emptiness test above, so "  " passes
				// that test and is rejected here with V508, while " 02 " is accepted.
				if(!StringUtils.equals("01",paramSet.getParameter("CardType").trim())
						&& !StringUtils.equals("02",paramSet.getParameter("CardType").trim())
						&& !StringUtils.equals("03",paramSet.getParameter("CardType").trim())){
					//에러 카드형태 오류
					if(LogMode.isAppLogable()){
						AppLogJournal.getInstance().errorLog("카드형태 설정 오류입니다. 개인(0), 기업(1), 해외(2) 카드형태만  설정 가능합니다. 현 설정값 :"+paramSet.getParameter("CardType").trim(),
								paramSet.getProcessID()
								);
					}
					//스펙오류
					throw new ServiceException("V508", "카드형태 허용하지 않는 값을 설정하였습니다.");
				}else{
				
					// This branch needs AuthFlag "01", while the card number check needs "2", so
					// the two checks are reached by different flags.
					if(StringUtils.equals("01",paramSet.getParameter("AuthFlag"))){
						
						// 유효기간 필수여부 체크
						if(StringUtils.equals("01",paramSet.getParameter("KeyInCl")) ||  StringUtils.equals("11",paramSet.getParameter("KeyInCl"))){

							//유효기간 체크 
							if(StringUtils.isEmpty(paramSet.getParameter("CardExpire"))){
								if(LogMode.isAppLogable()){
									AppLogJournal.getInstance().errorLog("유효기간 미설정 오류입니다.", paramSet.getProcessID());
								}
								//스펙오류
								throw new ServiceException("V510", "유효기간 미설정 오류입니다.");
								
							}else{
								
								String expireYYMM = paramSet.getParameter("CardExpire");
								
								// The length is taken without trimming, so "2612 " fails with
								// V511. For "2612", characters 2 to 4 give "12", which passes;
								// "2613" gives 13 and fails with V512. Only the month part is
								// range-checked.
								if(expireYYMM.length() !=4){
									if(LogMode.isAppLogable()){
										AppLogJournal.getInstance().errorLog("유효기간은  4자리여야 합니다.", paramSet.getProcessID());
									}
									//스펙오류
									throw new ServiceException("V511", "유효기간 허용하지 않는 값을 설정하였습니다.");
								}else{
									// A non-numeric month such as "26AB" reads as 0 and fails as V512.
									int expireMonth = NumberUtils.toInt(expireYYMM.substring(2,4));
									if(expireMonth<1 || expireMonth>12){
										if(LogMode.isAppLogable()){
											AppLogJournal.getInstance().errorLog("유효기간의 월 형태가 잘못 설정되었습니다. 1월에서 12월사이 입력 가능합니다. 현 입력값 :"+expireMonth, paramSet.getProcessID());
										}
										//스펙오류
										throw new ServiceException("V512", "유효기간의 월 형태가 잘못 설정되었습니다.");
									}
								}
								
							}
						} 

						//본인인증 필수여부 체크
						if(StringUtils.equals("11",paramSet.getParameter("KeyInCl"))){
							
							//비밀번호 필수체크
							if(StringUtils.isEmpty(paramSet.getParameter("CardPwd"))){
								// KeyInCl "11" needs both an expiry, checked above, and a
								// password, while "01" needs only the expiry.
								if(LogMode.isAppLogable()){
									AppLogJournal.getInstance().errorLog("카드 비밀번호가 입력되지 않았습니다. 본인인증시 비밀번호가 필요합니다.", paramSet.getProcessID());
								}
								//스펙오류
								throw new ServiceException("V513", "카드 비밀번호 미입력 오류입니다.");
							}
						}

							
					}
				}
					
			}
	
		}

	}


	
	
}
