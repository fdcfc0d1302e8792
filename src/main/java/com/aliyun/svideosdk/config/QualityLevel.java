/*
 * Orders quality levels by integer, from Super at 0 down to ExtraPoor at 5, read through getLevel.
 */
package com.aliyun.svideosdk.config;

public enum  QualityLevel {
    Super(0),
    High(1),
    Meidan(2),
    Low(3),
    Poor(4),
    ExtraPoor(5);

    int level;

    QualityLevel(int level){
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
