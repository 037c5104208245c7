/*
 * Checks and stores uploaded files for subclasses. validated refuses a null or empty list, or any
 * null or empty file, with a ServiceException. saveFile then writes one file under the configured
 * upload root and returns the path that callers keep, which is relative to that root.
 */
package com.shop.custom.service.impl.base;

import com.crm.rely.backend.exception.ServiceException;
import com.crm.rely.backend.util.UUIDUtil;
import com.google.common.io.Files;

import java.io.File;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 文件上传基础实现
 */
public abstract class BaseUploadServiceImpl {

    //上传根目录
    @Value("${upload.path}")
    private String uploadPath;

    /**
     * 校验上传文件: 不能为空
     *
     * @param files 文件集合
     * @throws ServiceException 没有文件或有空文件
     */
    public void validated(List<MultipartFile> files) throws ServiceException {
        if (files == null || files.isEmpty()) {
            throw new ServiceException("file_not_found");
        }
        for (MultipartFile file : files) {
            if (file == null || file.isEmpty()) {
                throw new ServiceException("file_is_empty");
            }
        }
    }

    /**
     * 保存文件到上传目录 + middlePath, 文件名为新的UUID加原扩展名
     *
     * @param middlePath 中间路径
     * @param file       文件
     * @return middlePath + "/" + 文件名
     * @throws Exception 未知异常
     */
    protected String saveFile(String middlePath, MultipartFile file) throws Exception {
        // Guava takes the text after the last dot, so "photo.tar.gz" gives "gz". A null original
        // name becomes the text "null", which has no dot, so the stored name is a bare UUID.
        String extension = Files.getFileExtension(String.valueOf(file.getOriginalFilename()));
        String name = extension.isEmpty() ? UUIDUtil.getUUID() : UUIDUtil.getUUID() + "." + extension;
        // The root and middlePath are joined with no separator added, so middlePath must bring its
        // own leading slash.
        File target = new File(uploadPath + middlePath, name);
        // Creates any missing directories. Its boolean result is ignored, and the transfer below
        // fails if the directory still does not exist.
        target.getParentFile().mkdirs();
        file.transferTo(target.getAbsoluteFile());
        // Returns the path without the root. For example, "/goods" and "ab12.png" give
        // "/goods/ab12.png".
        return middlePath + "/" + name;
    }
}
