/*
 * Writes a MyBatis Generator configuration XML for one table description, using dom4j.
 * genConfigXml takes the driver class, URL and login from the table's database node, and the
 * output project root from the tdPath setting of ./AppCfg/UC/init. It builds one context holding
 * comment, connection, type-resolver, model, mapper XML, mapper interface and table elements. It
 * returns null, writing nothing, when the table, its database GUID or its database node is
 * missing.
 */
package Dt.Util;

import ADM.TD.PMTableDes;
import ADM.db.PMDBNode;

import AF.po.AFComCfgObj;
import AF.po.AFOprComCfgObj;

import Dbs.lsn.Const;

import java.io.File;
import java.io.FileOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class MybaisConfigGener {

    public static String genConfigXml(PMTableDes td, String path) throws Exception {
        if (td == null) {
            return null;
        }
        String sys = td.getSysCode();
        String tablename = td.getSC();
        td.getDataBases();
        String dbGUID = td.getDataBase();
        // A null or blank database GUID ends generation with null, and so does a missing database
        // node below.
        if (dbGUID == null || dbGUID.trim().length() == 0) {
            return null;
        }
        PMDBNode dbNode = td.gainDb();
        if (dbNode == null) {
            return null;
        }
        // The node's code is used as the JDBC driver class, and its name as the schema and output
        // folder name.
        String driver = dbNode.getCode();
        String url = dbNode.getURL();
        String user = dbNode.getUname();
        String passwd = dbNode.getPwd();
        String dbname = dbNode.getName();
        Document doc = DocumentHelper.createDocument();
        // 加入dtd
        doc.addDocType("generatorConfiguration",
                "-//mybatis.org//DTD MyBatis Generator Configuration 1.0//EN",
                "http://mybatis.org/dtd/mybatis-generator-config_1_0.dtd");
        // 创建根节点
        Element config = doc.addElement("generatorConfiguration");
        // classPathEntry names the driver jar under Const.drivPath, chosen by the table's driver
        // setting, so the generator can load the JDBC driver.
        Element classpath = MybaisConfigGener.createElement(config, "classPathEntry");
        MybaisConfigGener.addAttribute(classpath, "location",
                Const.drivPath + "/" + td.getDriver());

        // 1 添加context节点
        Element context = MybaisConfigGener.createElement(config, "context");
        MybaisConfigGener.addAttribute(context, "id", "mysql_tables");
        MybaisConfigGener.addAttribute(context, "targetRuntime", "MyBatis3");

        // 2 suppressAllComments==true去除自动生成的注释
        Element commentGenerator = MybaisConfigGener.createElement(context, "commentGenerator");
        Element commentGenerator_p1 = MybaisConfigGener.createProperty(commentGenerator);
        MybaisConfigGener.addAttribute(commentGenerator_p1, "name", "suppressAllComments");
        MybaisConfigGener.addAttribute(commentGenerator_p1, "value", "true");
        Element commentGenerator_p2 = MybaisConfigGener.createProperty(commentGenerator);
        MybaisConfigGener.addAttribute(commentGenerator_p2, "name", "suppressDate");
        MybaisConfigGener.addAttribute(commentGenerator_p2, "value", "true");

        // 3数据库连接信息
        Element jdbcConnection = MybaisConfigGener.createElement(context, "jdbcConnection");
        MybaisConfigGener.addAttribute(jdbcConnection, "driverClass", driver);
        MybaisConfigGener.addAttribute(jdbcConnection, "connectionURL", url);
        MybaisConfigGener.addAttribute(jdbcConnection, "userId", user);
        MybaisConfigGener.addAttribute(jdbcConnection, "password", passwd);

        // With forceBigDecimals false, the generator may map DECIMAL and NUMERIC columns to
        // smaller Java types where they fit.
        Element javaTypeResolver = MybaisConfigGener.createElement(context, "javaTypeResolver");
        Element javaTypeResolver_p1 = MybaisConfigGener.createProperty(javaTypeResolver);
        MybaisConfigGener.addAttribute(javaTypeResolver_p1, "name", "forceBigDecimals");
        MybaisConfigGener.addAttribute(javaTypeResolver_p1, "value", "false");

        //根目录从./AppCfg/UC/init配置中的tdPath获取
        AFComCfgObj cfg = AFOprComCfgObj.getCO("./AppCfg/UC/init");
        // beoPath becomes the targetProject of all three generators, and it is created here if
        // missing.
        String beoPath = cfg.get("tdPath");
        File beanPath = new File(beoPath);
        if (!beanPath.exists()) {
            beanPath.mkdirs();
        }
        // targetPackage 生成的model 包名
        Element javaModelGenerator =
                MybaisConfigGener.createElement(context, "javaModelGenerator");
        // The model, mapper XML and DAO interface go to sibling packages under the system code,
        // e.g. sys.model, sys.mapper and sys.dao.
        MybaisConfigGener.addAttribute(javaModelGenerator, "targetPackage", sys + "." + "model");
        MybaisConfigGener.addAttribute(javaModelGenerator, "targetProject", beoPath);
        Element javaModelGenerator_p1 = MybaisConfigGener.createProperty(javaModelGenerator);
        MybaisConfigGener.addAttribute(javaModelGenerator_p1, "name", "enableSubPackages");
        MybaisConfigGener.addAttribute(javaModelGenerator_p1, "value", "true");
        Element javaModelGenerator_p2 = MybaisConfigGener.createProperty(javaModelGenerator);
        MybaisConfigGener.addAttribute(javaModelGenerator_p2, "name", "trimStrings");
        MybaisConfigGener.addAttribute(javaModelGenerator_p2, "value", "true");
        // targetPackage mapper.xml 文件生成的路径 包名
        Element sqlMapGenerator = MybaisConfigGener.createElement(context, "sqlMapGenerator");
        MybaisConfigGener.addAttribute(sqlMapGenerator, "targetPackage", sys + "." + "mapper");
        MybaisConfigGener.addAttribute(sqlMapGenerator, "targetProject", beoPath);
        Element sqlMapGenerator_p1 = MybaisConfigGener.createProperty(sqlMapGenerator);
        MybaisConfigGener.addAttribute(sqlMapGenerator_p1, "name", "enableSubPackages");
        MybaisConfigGener.addAttribute(sqlMapGenerator_p1, "value", "true");
        // targetPackage mapper接口生成的位置 包名
        Element javaClientGenerator =
                MybaisConfigGener.createElement(context, "javaClientGenerator");
        // XMLMAPPER makes the generated interfaces use the mapper XML files from sqlMapGenerator.
        MybaisConfigGener.addAttribute(javaClientGenerator, "type", "XMLMAPPER");
        MybaisConfigGener.addAttribute(javaClientGenerator, "targetPackage", sys + "." + "dao");
        MybaisConfigGener.addAttribute(javaClientGenerator, "targetProject", beoPath);
        Element javaClientGenerator_p1 = MybaisConfigGener.createProperty(javaClientGenerator);
        MybaisConfigGener.addAttribute(javaClientGenerator_p1, "name", "enableSubPackages");
        MybaisConfigGener.addAttribute(javaClientGenerator_p1, "value", "true");
        // 4生成对应表及类名
        Element table = MybaisConfigGener.createElement(context, "table");
        MybaisConfigGener.addAttribute(table, "schema", dbname);
        MybaisConfigGener.addAttribute(table, "tableName", tablename);
        // domainObjectName equals the table name, so the model class is named exactly as the
        // table.
        MybaisConfigGener.addAttribute(table, "domainObjectName", tablename);
        // These attributes turn off the by-example count, update, delete and select statements.
        MybaisConfigGener.addAttribute(table, "enableCountByExample", "false");
        MybaisConfigGener.addAttribute(table, "enableUpdateByExample", "false");
        MybaisConfigGener.addAttribute(table, "enableDeleteByExample", "false");
        MybaisConfigGener.addAttribute(table, "enableSelectByExample", "false");
        MybaisConfigGener.addAttribute(table, "selectByExampleQueryId", "false");
        // 指定路径path 生成mybatis的xml
        String file = path + "/" + dbname;
        File f = new File(file);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Path "gen" and database name "shop" give gen/shop/shopConfiguration.xml. The folder is
        // created first, because FileOutputStream does not create directories.
        file = file + "/" + dbname + "Configuration" + ".xml";
        // 执行生成genmybatis的xml配置
        OutputFormat format = OutputFormat.createPrettyPrint();
        // 创建输出
        XMLWriter writer = new XMLWriter(new FileOutputStream(new File(file)), format);
        // Closing the writer also closes the file stream beneath it.
        writer.write(doc);
        writer.close();
        return file;
    }

    /**
     * 创建节点
     * 
     * @param element
     * @param name
     * @return
     */
    private static Element createElement(Element element, String name) {
        // Returns null instead of throwing when the parent is null or the name is blank.
        // addAttribute then ignores that null element, so the whole subtree is dropped without an
        // error.
        if (element == null || name == null || name.trim().length() == 0) {
            return null;
        }
        return element.addElement(name);
    }

    /**
     * 创建property节点
     * 
     * @param element
     * @return
     */
    private static Element createProperty(Element element) {
        return MybaisConfigGener.createElement(element, "property");
    }

    /**
     * 添加属性
     * 
     * @param element
     * @param name
     * @param value
     */
    private static void addAttribute(Element element, String name, String value) {
        // Does nothing for a null element or a blank name; the value is passed on unchecked.
        if (element == null || name == null || name.trim().length() == 0) {
            return;
        }
        element.addAttribute(name, value);
        return;
    }

}
