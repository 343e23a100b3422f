package org.syronor.transfer.util;

public class NumberHelper {

    /**
     * 解析一个字节，将它转换为无符号的整型,用于把一个字节转为无符号的整型
     * @param ib 原始字节
     * @return 无符合数
     */
    public static int parseUnsignedByte(byte ib){
        if(ib>=0)
        {
            return ib;
        }else{
            // Negative bytes map to 128..255: -1 gives 255 and -128 gives 128.
            return 256+ib;
        }
    }
}
