package com.elralor.sdk;

/**
 * 클래스 로드 시 자신을 등록합니다.
 */
public final class ClassLoggerInit {
    static {
        // Runs once, when the class is first initialized, not on each construction.
        LogUtil.register(ClassLoggerInit.class);
    }
}
