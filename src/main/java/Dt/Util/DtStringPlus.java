/*
 * Wraps a StringBuffer to build multi-line text such as SQL scripts. Each append method adds to
 * the one shared buffer and returns the whole text so far. Lines end with CRLF, and indentation
 * uses tabs.
 */
package Dt.Util;

public class DtStringPlus {

    private StringBuffer str6Fienl;

    public DtStringPlus() {
        str6Fienl = new StringBuffer();
    }

    /** 平常添加字符串 **/
    public String Append(String Text) {
        str6Fienl.append(Text);
        return str6Fienl.toString();
    }

    /** 换行添加字符串 **/
    public String AppendLine(String Text) {
        str6Fienl.append(Text + "\r\n");
        return str6Fienl.toString();
    }

    /** 间隔添加字符串 **/
    public String appendSpace(String Text) {
        str6Fienl.append(" ");
        str6Fienl.append(Text);
        return str6Fienl.toString();
    }

    /**
     * 缩进后换行添加字符串
     * 
     * @param SpaceNum
     * @param Text
     * @return
     */
    public String appendSpaceLine(int SpaceNum, String Text) {
        str6Fienl.append(Space(SpaceNum));
        str6Fienl.append(Text);
        str6Fienl.append("\r\n");
        return str6Fienl.toString();
    }
    
    /**
     * Keeps only the text before the last occurrence of strchar, dropping that occurrence and
     * everything after it. If strchar is absent, lastIndexOf gives -1 and substring throws.
     */
    public void DelLastChar(String strchar){
        String Text = str6Fienl.toString();
        str6Fienl = new StringBuffer();
        str6Fienl.append(Text.substring(0, Text.lastIndexOf(strchar)));
    }

    /**
     * Cuts at the last comma, so any text after it is lost as well: "a,b,\r\n" becomes "a,b".
     * Empty text is left alone, but non-empty text without a comma throws.
     */
    public void DelLastComma() {
        String Text = str6Fienl.toString();
        if (Text.length() > 0) {
            str6Fienl = new StringBuffer();
            str6Fienl.append(Text.substring(0, Text.lastIndexOf(",")));
        }
    }
    
    /** 缩进(制表符) **/
    public  String Space(int SpaceNum) {
        StringBuffer bufferStr6Fienl = new StringBuffer();
        for (int i = 0; i < SpaceNum; i++) {
            bufferStr6Fienl.append("\t");
        }

        return bufferStr6Fienl.toString();
    }

    @Override
    public String toString() {
        return str6Fienl.toString();
    }
}
