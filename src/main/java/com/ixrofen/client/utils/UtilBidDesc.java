/*
 * Maps a kind name to a fixed explanation text by comparing it against each known name in turn;
 * the first equal name decides. Matching is exact, so extra spaces or different wording give "".
 */
package com.ixrofen.client.utils;

import android.content.Context;

/**
 * The explanation shown under each kind of entrustment.
 */
public class UtilBidDesc {

    /**
     * The explanation of the kind with this name, "" for an unknown name.
     */
    public static String getBidDesc(String name, Context context) {
        if ("案件尚未生成，请律师帮助分析代理案件".equals(name)) {
            return "对未立案、未羁押等案件的法律关系进行梳理、审核证据，对诉讼进行可行性分析、判断胜诉率，以争取案件当事人利益最大化";
        } else if ("案件已生成，急需律师介入".equals(name)) {
            return "对已立案、已羁押的案件，需要律师立即介入的，我们会在竞标广场作出显著标识（急），让律师尽快与您联系";
        } else if ("工商档案查询".equals(name)) {
            return "有了专业律师调查的企业档案，才能知己知彼，百战不殆。（律师费先托管，工作完成后再付律师）";
        } else if ("户籍身份查询".equals(name)) {
            return "普通人无法查询个人的用户信息，在法院将无法立案，律师可以为您解决烦恼。（律师费先托管，工作完成后再付律师）";
        } else if ("调查举证".equals(name) || "调查取证".equals(name)) {
            return "证据是案件成败的关键，调查取证是律师的“基本功”，让律师收集证据，在庭审前占据先机。（律师费先托管，工作完成后再付律师）";
        } else if ("取保候审".equals(name)) {
            return "取保候审律师费先行托管平台，律师办理取保候审成功及犯罪嫌疑人被释放后律师费再行支付给律师";
        } else if ("刑事会见".equals(name)) {
            return "犯罪嫌疑人、被告人已被羁押，除了律师任何人都不能了解情况，只有律师能帮忙了。（律师费先托管，工作完成后再付律师）";
        } else if ("起草合同".equals(name)) {
            return "委托律师对企业、个人量身定制的合同，是最能规避法律风险、促成交易的方式。七天内免费无限次修改。（律师费先托管，工作完成后再付）";
        } else if ("审核修改合同".equals(name)) {
            return "委托律师审查修改合同，合同中一字之差，含义相隔万里。严谨的律师会让您放心百倍。七天内免费无限次修改。（律师费先托管，工作完成后再付）";
        } else if ("代为立案".equals(name)) {
            return "代为立案指律师为委托人，提供立案帮助的服务(律师费先托管，工作完成后支付给律师)";
        } else if ("代为开庭".equals(name)) {
            return "代为开庭指的是律师为委托人提供的开庭服务(律师费先托管，工作完成后支付给律师)";
        } else if ("风险代理".equals(name)) {
            return "风险代理指委托人先支付基础律师费，案件达到约定结果后再按约定比例支付其余律师费";
        } else if ("招聘法务人员".equals(name)) {
            return "招聘法务人员指为企业招聘专职法务或律师，律师按委托人给出的年薪范围应聘";
        }
        // A null name also ends here, because equals on a literal returns false for null.
        return "";
    }
}
