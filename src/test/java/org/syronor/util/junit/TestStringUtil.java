/*
 * Checks convertNumber2Chinese on amounts from fractions below one 元 up to the 兆 group. The cases
 * cover runs of zeros, whole groups of four zeros, 角 and 分 alone, and a rounding carry. It then
 * checks the rules parseMap uses for skipped and repeated pairs.
 */
package org.syronor.util.junit;

import java.math.BigDecimal;
import java.util.Map;

import junit.framework.TestCase;

import org.syronor.util.StringUtil;

public class TestStringUtil extends TestCase {
    public void testNumber2Chinese(){
        String cn = StringUtil.convertNumber2Chinese(12.00d);
        assertEquals("壹拾贰元整",cn);
        
        // No integer part writes no 元, and a nonzero 分 adds no 整.
        cn = StringUtil.convertNumber2Chinese(0.16d);
        assertEquals("壹角陆分",cn);        

        cn = StringUtil.convertNumber2Chinese(12578.00d);
        assertEquals("壹万贰仟伍佰柒拾捌元整",cn);

        cn = StringUtil.convertNumber2Chinese(123457.00d);
        assertEquals("壹拾贰万叁仟肆佰伍拾柒元整",cn);

        cn = StringUtil.convertNumber2Chinese(17.21d);
        assertEquals("壹拾柒元贰角壹分",cn);        
        
        cn = StringUtil.convertNumber2Chinese(10d);
        assertEquals("壹拾元整",cn);        
        
        cn = StringUtil.convertNumber2Chinese(10001d);
        assertEquals("壹万零壹元整",cn);        
        
        cn = StringUtil.convertNumber2Chinese(32128.96d);
        assertEquals("叁万贰仟壹佰贰拾捌元玖角陆分",cn);
        
        cn = StringUtil.convertNumber2Chinese(3985d);
        assertEquals("叁仟玖佰捌拾伍元整",cn);      
        
        cn = StringUtil.convertNumber2Chinese(12700038.32d);
        assertEquals("壹仟贰佰柒拾万零叁拾捌元叁角贰分",cn);
        
        cn = StringUtil.convertNumber2Chinese(1000001d);
        assertEquals("壹佰万零壹元整",cn);        
        
        // The 万 group 0032 writes one 零 for its two leading zeros, while the 亿 group 100 writes 亿
        // and no 零 for its zero ones digit.
        cn = StringUtil.convertNumber2Chinese(10000328900d);
        assertEquals("壹佰亿零叁拾贰万捌仟玖佰元整",cn);        
        
        cn = StringUtil.convertNumber2Chinese(3499d);
        assertEquals("叁仟肆佰玖拾玖元整",cn);      
        
        cn = StringUtil.convertNumber2Chinese(102139823499d);
        assertEquals("壹仟零贰拾壹亿叁仟玖佰捌拾贰万叁仟肆佰玖拾玖元整",cn);  
        
        // 0.1 rounds to 10 fen, giving 壹角, then 整 because 分 is zero.
        cn = StringUtil.convertNumber2Chinese(0.1d);
        assertEquals("壹角整",cn);        
        
        // 2 fen with no 角 gets 零 before it.
        cn = StringUtil.convertNumber2Chinese(1.02d);
        assertEquals("壹元零贰分",cn);     
        
        cn = StringUtil.convertNumber2Chinese(406283.63d);
        assertEquals("肆拾万陆仟贰佰捌拾叁元陆角叁分",cn);
        
        cn = StringUtil.convertNumber2Chinese(100100d);
        assertEquals("壹拾万零壹佰元整",cn);        
        
        // Only prints two BigDecimal differences; nothing is asserted on them.
        System.out.println(new BigDecimal("4688952.27").subtract(new BigDecimal("3911629.27")).doubleValue());
        System.out.println(new BigDecimal("4688952.27").subtract(new BigDecimal("3911629.32")).doubleValue());
        // The middle group of four is all zeros, so it writes a single 零 and no 万.
        cn = StringUtil.convertNumber2Chinese(70100000003400d);
        assertEquals("柒拾兆壹仟亿零叁仟肆佰元整",cn);   
        
        // Trailing zeros of the lowest group write nothing, since their run starts in the ones
        // place.
        cn = StringUtil.convertNumber2Chinese(105000d);
        assertEquals("壹拾万伍仟元整",cn);           
        
        // A fraction that rounds up to a whole 元 carries into it.
        assertEquals("贰元整",StringUtil.convertNumber2Chinese(1.999d));
    }

    public void testParseMap(){
        // No colon or an empty key is skipped, a value keeps later colons, a repeated key keeps its last value.
        Map map = StringUtil.parseMap("a:1;b:x:y;:z;c;a:2");
        assertEquals(2,map.size());
        assertEquals("2",map.get("a"));
        assertEquals("x:y",map.get("b"));
        assertTrue(StringUtil.parseMap(null).isEmpty());
    }
}
