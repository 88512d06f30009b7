/*
 * Starts the Spring Boot application from main, scanning components in every package under
 * com.melnelor rather than only com.melnelor.dasc.
 */
package com.melnelor.dasc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * <p>
 * 程序入口，组件扫描包括框架库
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
public class DascApplication {

    public static void main(String[] args) {
        SpringApplication.run(DascApplication.class, args);
    }
}
