// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.exception;

/**
 * A business error; its message is the key of what went wrong.
 */
public class ServiceException extends Exception {
    public ServiceException(String msg) {
        super(msg);
    }

    public static ServiceException exception(String msg) {
        return new ServiceException(msg);
    }
}
