package kr.co.elviren.nicepay.adapter.io;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;

public interface Sendable<R, I> {

	R send(I msg)throws ServiceException;
}
