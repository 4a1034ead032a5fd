package kr.co.elviren.nicepay.adapter.web.param;

/***********************************************************************************************
 *
 * [BuyRejectWebParamGather]
 * - 에스크로 구매거절: 구매결정과 같은 필드(TID, MID, BuyerAuthNum)를 수집한다
 *
 **********************************************************************************************/
public class BuyRejectWebParamGather extends BuyDecisionWebParamGather {

}
