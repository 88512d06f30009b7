package com.melnelor.dasc.util;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * <p>
 * 分页工具
 */
public class PageUtil {

    // 默认页面大小
    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 获取分页参数
     *
     * @param pageIndex 页码，从1开始，为空时取第1页
     * @param pageSize  页面大小，为空时取默认值
     * @param sort      排序
     * @return 分页参数
     */
    public static Pageable getPageable(Integer pageIndex, Integer pageSize, Sort sort) {
        return PageRequest.of(pageIndex == null ? 0 : pageIndex - 1,
                pageSize == null ? DEFAULT_PAGE_SIZE : pageSize, sort);
    }
}
