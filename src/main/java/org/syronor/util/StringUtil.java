package org.syronor.util;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class StringUtil {
    private StringUtil(){

    }

    /**
     * 将数字转换为汉字
     * @param d 数字的双精度浮点数表示
     * @return 汉字
     */
    public static String convertNumber2Chinese(double d){
        String[] sz = {"零","壹","贰","叁","肆","伍","陆","柒","捌","玖"};
        String[] szUnit = {"","拾","佰","仟"};
        String[] szWanUnit = {"万","亿","兆"};
        // Rounded to whole fen first, so a fraction of .995 or more carries into 元.
        d = Math.round( d*100 )/100.0;
        String result = "" ;
        int unitPos = 0;  // 当前好处在哪个位的标志变量;
        int wan = 0;  // 记录万的个数
        int needZero = 0; // 记录连续出现零的个数
        // Digits come lowest first; unitPos cycles 0..3 in each group of four, and wan counts
        // finished groups.
        // A group of four zeros writes no unit.
        for( long ld = (long)d ; ld > 0 ; )
        {
            int n = (int)(ld%10);
            boolean isWan = ( unitPos==0 && wan>0 && ld%10000>0 );
            if( isWan )
                result = szWanUnit[wan-1]+ result ;
            if( n > 0 )
            {
                result = sz[n]+ szUnit[unitPos] + result;
                needZero = 0;
            }
            else
            {
                boolean emptyGroup = needZero == 0 && unitPos == 0 && wan > 0 && ld%10000 == 0 && !result.equals("") ;
                // Only the first zero of a run outside the ones place writes 零: 10 gives 壹拾, 10001
                // gives 壹万零壹. A group of four zeros after a nonzero digit writes it too: 100001000
                // gives 壹亿零壹仟.
                if( needZero == 0 && unitPos > 0 || emptyGroup  )
                {
                    result = "零" + result;
                }
                needZero++;
            }

            unitPos++;
            ld = (ld - n)/10;
            if( unitPos==4 )
            {
                wan++;
                unitPos = 0;
            }
        }

        if( !result.equals("") )
            result += "元";
        // 以上是处理整数部分，以下处理小数部分。
        long integerPart = (long)d;
        double x = d-integerPart;
        // Rounds to whole fen: 17.21 gives 21.
        int pInt = (int)(Math.round( x*100 ));
        if( !result.equals("") && pInt == 0 ) // 如果结果不为空并且小数部分为0
            result += "整";

        int i; // 临时变量
        if( pInt > 0 )
        {
            i = pInt/10;
            if( i > 0 )
                result += sz[i] + "角"; // 加上角
            i = pInt % 10;
            if( !result.equals("") && i == 0 ) // 如果结果不为空并且分为0
                result += "整";
            if( i > 0 )
            {
                if( pInt < 10 )
                    result += "零";
                result += sz[i] + "分"; // 加上分
            }
        }
        return result;

    }

    /**
     * 将形如 key:value;key:value 的字符串解析为Map
     * @param source 待解析的字符串
     * @return 键值对
     */
    public static Map parseMap(String source) {
        Map map = new HashMap();
        if(source==null||source.equals(""))
        {
            return map;
        }
        StringTokenizer st = new StringTokenizer(source,";");
        while(st.hasMoreTokens())
        {
            String token = st.nextToken();
            int pos = token.indexOf(":");
            // Skips tokens with no colon or an empty key; values keep later colons; a repeated key
            // keeps its last value.
            if(pos<=0)
            {
                continue;
            }
            String key = token.substring(0,pos);
            String value = token.substring(pos+1,token.length());
            map.put(key,value);
        }
        return map;
    }
}
