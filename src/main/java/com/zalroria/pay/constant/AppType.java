/*
 * Defines twelve application-type keys as lowercase string constants. They are plain strings
 * rather than an enum, so any comparison with them is case-sensitive, and changing a value
 * silently stops it from matching.
 */
package com.zalroria.pay.constant;

/**
 * 应用类型
 */
public class AppType {

    public static final String NAMCO = "namco";

    public static final String SEGA = "sega";

    public static final String CRANE_PARK = "cranepark";

    public static final String PAYPON = "paypon";

    public static final String COFFEE = "coffee";

    public static final String TOSEI = "tosei";

    public static final String TAKARAJIMA = "takarajima";

    public static final String MAMMACIAO = "mammaciao";

    public static final String AQUA = "aqua";

    public static final String PRIME = "prime";

    public static final String KUREPA = "kurepa";

    public static final String VENDING_MACHINE = "vending_machine";

}
