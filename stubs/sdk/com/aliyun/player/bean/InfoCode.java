/* Stand-in for AliPlayer's info kinds (Aliyun player SDK): the one the stand-in reports. */
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
