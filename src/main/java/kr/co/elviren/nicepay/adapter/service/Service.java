package kr.co.elviren.nicepay.adapter.service;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;

/**
 * Service interface
 *
 * @param <R> response type
 * @param <I> inparam type
 */
public interface Service<R, I> {
    /**
     * Common service method
     * 
     * @param inParam inparam
     * @return response
     * @throws ServiceException
     */
    R service(I inParam) throws ServiceException;
}
