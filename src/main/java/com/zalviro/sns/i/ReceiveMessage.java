package com.zalviro.sns.i;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 启动页面使用此特殊注解，可以接收 来自 错误通知的消息广播。通过指定注解的方式，可以不破坏其他页面响应中心的默认广播接收方式，
 * 不需要集成同样一份代码来处理此类事件
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReceiveMessage {

}
