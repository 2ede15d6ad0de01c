/*
 * Writes one DDS-style source file per table description into a chosen directory. exportTables
 * resolves the selected tree node, the current application code and a target folder, then hands
 * each table description under that node to exportTable. exportTable writes header keywords, a
 * record line, a block per leaf field and key lines for flagged fields, using getBlank padding so
 * names and keywords land in fixed columns. If writing a table's file fails part-way, that file is
 * deleted.
 */
package Dt.Util;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiUCService_I;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 生成DDS.
 */
public class makeDDS {

    /**
     * Returns quietly when no node is selected or the directory dialog is cancelled; a missing
     * application code shows an error dialog and then throws.
     */
    public static void exportTables(AFfrObjFactory objFct, AFpiUCService_I ucs) throws Exception {

        PMStandardCodeNode node = (PMStandardCodeNode) objFct.getAObj(PMStandardCodeNode.class.getName(), "MakeDDSNode", new Object[0]);

        if (node == null) {
            ucs.popInformationDialog("提示", "请先点击左上树节点");
            return;
        }

        AFexcDataArea xda = AFexcDataArea.getExcFct();

        String ap = (String) xda.gainData("#AppCode");

        if (ap == null) {
            ucs.popErrorDialog("错误提示", "未能取得当前系统AP,请核实!");
            throw new Exception("未能取得当前系统AP,请核实!");
        }

        String savePath = null;

        savePath = ucs.popDirectoryDialog("选择保存路径", "C:");

        if (savePath == null) {
            return;
        }

        // The node's SC selects which TD entries are exported; an exception from any one table
        // stops the loop and leaves the files already written in place.
        List lst = ParmFactory.Factory.getAllInSys("TD", ap, node.getSC());

        for (int i = 0; i < lst.size(); i++) {
            PMTableDes fes = (PMTableDes) lst.get(i);
            exportTable(fes, savePath);
        }
        SdUtil.promot(ucs, savePath, "所有DDS已生成至目录:" + savePath);
    }

    /**
     * fileName is the target directory, not a file; the output is named UFDB. followed by the
     * table's SC inside it.
     */
    public static void exportTable(PMTableDes fes, String fileName) throws Exception {
        File file = new File(fileName);

        if (!file.exists()) {
            file.mkdirs();
        }

        List<PMTableFieldDes> lst = new ArrayList<PMTableFieldDes>();
        FileWriter writer = new FileWriter(fileName + "/" + "UFDB." + fes.getSC());
        boolean done = false;
        try {
        writer.write(getBlank(6) + "*数据结构2003-09-22\r\n");

        // This loop only checks whether any leaf is flagged and stops at the first match, so
        // UNIQUE is written at most once; the key lines come from the later loop.
        for (int i = 0; i < fes.gainAllLeaf().size(); i++) {

            PMTableFieldDes fieldfes = (PMTableFieldDes) fes.gainAllLeaf().get(i);

            if (fieldfes.isCanFlag()) {
                lst.add(fieldfes);
                break;
            }

        }

        if (lst.size() > 0) {
            writer.write(getBlank(44) + "UNIQUE\r\n");
        }

        writer.write(getBlank(44) + "REF(UFDD)\r\n");

        writer.write(getBlank(44) + "CCSID(935)\r\n");

        writer.write(getBlank(16) + "R " + fes.getSC() + "\r\n");

        List<PMTableFieldDes> list = new ArrayList<PMTableFieldDes>();

        for (int i = 0; i < fes.gainAllLeaf().size(); i++) {

            PMTableFieldDes fieldfes = (PMTableFieldDes) fes.gainAllLeaf().get(i);
            String colName = fieldfes.getShowName();
            String tableName = fes.getText();
            String field = fieldfes.getText();

            if (colName == null || colName.equals("")) {
                System.out.println("表描述 [" + tableName + "] 的属性 [" + field
                        + "] 中列名属性为空,请核实! \n 您可以尝试保存一下表描述,然后重试!");
                throw new Exception("表描述 [" + tableName + "] 的属性 [" + field
                        + "] 中列名属性为空,请核实! \n 您可以尝试保存一下表描述,然后重试!");
            }

            // Names longer than 10 characters are rejected here, which also keeps the padding
            // width below from going negative.
            if (10 - fieldfes.getShowName().length() < 0) {
                System.out.println("表描述 " + tableName + " 的属性 " + field + " 中列名字段属性过长(大于10),请核实!");
                throw new Exception("表描述 " + tableName + " 的属性 " + field + " 中列名字段属性过长(大于10),请核实!");
            }

            // The name sits after 18 blanks and is padded to 10 columns, so R lands in column 29
            // and REFFLD starts at column 45, in line with the 44-blank keyword lines; for example
            // CUSTNO, 6 characters, gets 4 blanks.
            String blank2 = getBlank(10 - fieldfes.getShowName().length());
            writer.write(getBlank(18) + fieldfes.getShowName() + blank2 + "R" + getBlank(15) + "REFFLD("
                    + fieldfes.getCode().trim() + ")\r\n");
            writer.write(getBlank(44) + "TEXT('" + fieldfes.getText().trim() + "')\r\n");
            writer.write(getBlank(44) + "COLHDG('" + fieldfes.getText().trim() + "')\r\n");

            if (fieldfes.isCanNull()) {
                writer.write(getBlank(44) + "ALWNULL\r\n");
            }

            if (fieldfes.isCanFlag()) {
                list.add(fieldfes);
            }

        }

        // Each flagged field gets its own K line, in leaf order.
        if (list.size() > 0) {

            for (PMTableFieldDes fielsdes : list) {
                writer.write(getBlank(16) + "K " + fielsdes.getShowName() + "\r\n");
            }

        }

        // Set only after the last write, so any exception above leaves it false.
        done = true;
        } finally {
            writer.close();
            // The writer is closed before the partially written file is deleted.
            if (!done) {
                new File(fileName + "/" + "UFDB." + fes.getSC()).delete();
            }
        }

    }

    /**
     * 生成空格.
     */
    private static String getBlank(int length) {

        // length must be zero or more; callers pass fixed widths or a width already checked to be
        // non-negative.
        char[] blank = new char[length];
        for (int i = 0; i < blank.length; i++) {
            blank[i] = ' ';
        }

        return String.valueOf(blank);

    }

}
