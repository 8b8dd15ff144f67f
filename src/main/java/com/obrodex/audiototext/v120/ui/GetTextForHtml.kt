/*
 * Downloads a web page, turns its HTML into plain text and hands that text to a callback.
 * `parseTextForUrl` checks the URL, then `getText` fetches the page on the IO path. `getHtml2Text`
 * strips the markup and `removeKong` normalises the result. Output is capped at 10000 characters,
 * and empty output or a routed error shows a toast instead of calling the callback.
 */
package com.obrodex.audiototext.v120.ui

import android.text.TextUtils
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.v120.util.ioExecute
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel
import com.obrodex.audiototext.v120.viewmodel.ToastType
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.regex.Pattern

class GetTextForHtml: HdBaseViewModel() {
    /**
     * Html 转 Text
     */
    private fun getHtml2Text(htmlStr:String):String{
        var htmlStr = htmlStr
        var textStr = ""
        try {
            //过滤Script
            val regex_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"
            val pattern_script = Pattern.compile(regex_script, Pattern.CASE_INSENSITIVE)
            val matcher_script = pattern_script.matcher(htmlStr)
            htmlStr = matcher_script.replaceAll("") //过滤script标签

            //过滤style
            val regex_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"
            val pattern_style = Pattern.compile(regex_style, Pattern.CASE_INSENSITIVE)
            val matcher_style = pattern_style.matcher(htmlStr)
            htmlStr = matcher_style.replaceAll("") //过滤style标签

            //过滤html标签
            val regex_html = "<[^>]+>"
            val pattern_html = Pattern.compile(regex_html, Pattern.CASE_INSENSITIVE)
            val matcher_html = pattern_html.matcher(htmlStr)
            htmlStr = matcher_html.replaceAll("") //过滤html标签

            textStr = htmlStr
        } catch (e:Exception) {
            e.printStackTrace()
        }
        //制表符替换为换行
        return removeKong(textStr.replace('\t', '\n'))
    }

    /**
     * 判断是否是网址
     */
    private fun isHttpUrl(url:String):Boolean{
        return url.startsWith("http")
    }

    /**
     * 去除空格
     */
    private fun removeKong(textStr:String): String {
        var textStr = textStr
        // Collapses each whitespace run to one space, e.g. "a \n\n b" becomes "a b".
        var p = Pattern.compile("\\s+")
        var m = p.matcher(textStr)
        textStr = m.replaceAll(" ")

        //过滤常见的HTML实体
        p = Pattern.compile("(&nbsp;)|(&quot;)|(&raquo;)|(&bull;)|(&lt;)|(&gt;)|(&ldquo;)")
        m = p.matcher(textStr)
        textStr = m.replaceAll("")

        p = Pattern.compile(";")
        m = p.matcher(textStr)
        textStr = m.replaceAll(";\n")

        p = Pattern.compile("。")
        m = p.matcher(textStr)
        textStr = m.replaceAll("。\n")

        p = Pattern.compile(">")
        m = p.matcher(textStr)
        textStr = m.replaceAll(">\n")
        return textStr
    }

    private suspend fun getText(site: String): String = ioExecute {
        val source = StringBuffer()
        val url = URL(site)
        // Uses the platform default charset, and rejoins lines with `\n`.
        BufferedReader(InputStreamReader(url.openStream())).use { `in` ->
            var inputLine: String?
            while (`in`.readLine().also { inputLine = it } != null) source.append(inputLine).append('\n')
        }
        source.toString()
    }


    fun parseTextForUrl(url:String,block:(content:String)->Unit){
        val handler: (AppException) -> Unit = {
            toast("无法提取文字，请更换链接")
        }
        launchWithError(onError = handler) {
            call(true, ToastType.NONE){
                if(!isHttpUrl(url)){
                    toast("请输入正确的网址")
                    // Leaves the block without invoking `block`.
                    return@call
                }
                val htmlForText = getText(url)
                var content = getHtml2Text(htmlForText)
                // Keeps only the first 10000 UTF-16 chars.
                if(content.length>10000){
                    content = content.substring(0,10000)
                }
                if(TextUtils.isEmpty(content)){
                    toast("无法提取文字，请更换链接")
                }else{
                    block.invoke(content)
                }
            }.`catch`(handler)
        }
    }
}
