// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.base;

import lombok.Data;

/**
 * Every response: a code (200 on success), a message key and the data.
 */
@Data
public class BaseResultDto<T> {
    private Integer code;
    private String msg;
    private T data;

    public BaseResultDto() {
    }

    public BaseResultDto(Integer code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> BaseResultDto<T> success() {
        return success(null);
    }

    public static <T> BaseResultDto<T> success(T data) {
        return success("success", data);
    }

    public static <T> BaseResultDto<T> success(String msg, T data) {
        return new BaseResultDto<>(200, msg, data);
    }

    public static <T> BaseResultDto<T> error(String msg) {
        return result(500, msg);
    }

    public static <T> BaseResultDto<T> result(Integer code, String msg) {
        return new BaseResultDto<>(code, msg, null);
    }
}
