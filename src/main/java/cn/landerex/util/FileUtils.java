/*
 * Builds DOM elements for a Dubbo-style service description and loads a properties file. The
 * createNode overloads create an element, set one or several attributes and append it to a parent,
 * or just return it unattached. createAttribute fills an element's identity attributes (id or ref,
 * plus group), a fixed interface name, and tuning values from the root's PMDubboNode, but only
 * those that differ from the checked defaults. getResBundle reads conf/dubboConfigFile.properties
 * under the working directory. getInterfaceDate looks up a key in a semicolon-separated annotation
 * on a parameter item fetched by GUID. The methods share no state.
 */
package cn.landerex.util;

import ADM.md.PMDubboNode;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeRoot;

import cn.sgi.pf.ParmFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FileUtils {

	public static void createNode(Document doc, Element element, String node,
			String destAttr, String desValue) {
		Element em = doc.createElement(node);
		// Per the DOM API, createElement throws a DOMException for an invalid name rather than
		// returning null.
		if (em != null) {
			em.setAttribute(destAttr, desValue);
			element.appendChild(em);
		}
	}

	public static void createNode(Document doc, Element element, String node,
			List<String> destAttrs, List<String> desValues) {
		Element em = doc.createElement(node);
		if (em != null) {
			// Attributes and values pair by index; desValues needs at least as many entries as
			// destAttrs, extra values are ignored, and a repeated name keeps its last value.
			for (int i = 0; i < destAttrs.size(); i++) {
				String at = destAttrs.get(i);
				String v = desValues.get(i);
				em.setAttribute(at, v);
			}
			element.appendChild(em);
		}
	}

	public static Element createNode(Document doc, String desc) {
		// The element is not attached to any parent; the caller must append it.
		Element em = doc.createElement(desc);
		if (em != null) {
			return em;
		} else
			return null;
	}

	/**
	 * 生成dubbo的描述文件属性
	 * 
	 * @param em
	 * @param serviceRoot
	 */
	public static void createAttribute(Element em, PMServiceRoot serviceRoot,
			String xml, boolean lean) {
		String id = serviceRoot.getID();
		// Mode "C" with a non-empty id and lean set gives e.g. id "orderSvc_A", group "orderSvc";
		// otherwise id and group are both the raw id. A null xml throws NullPointerException here.
		if (xml.equals("C")) {
			if (!StringUtils.isEmpty(id) && lean) {
				em.setAttribute("id", id + "_A");
				em.setAttribute("group", id);
			} else {
				em.setAttribute("id", id);
				em.setAttribute("group", id);
			}
		}
		// Mode "P" writes ref and group only for a non-empty id; other modes skip the identity
		// attributes but still get the interface and tuning values.
		if (xml.equals("P")) {
			if (!StringUtils.isEmpty(id)) {
				em.setAttribute("ref", id);
				em.setAttribute("group", id);
			}
		}
		// 获取dubbo节点上的参数

		String intFace = "cn.egssoft.common.service.IService";
		if (!StringUtils.isEmpty(intFace)) {
			em.setAttribute("interface", intFace);
		}

		PMDubboNode dubboNode = serviceRoot.getDubboNode();
		// Without a Dubbo node, only the identity and interface attributes are set.
		if (dubboNode != null) {

			int weight = dubboNode.getWeight();
			String protocol = dubboNode.getProtocol();
			String loadbalance = dubboNode.getLoadbalance();
			int retries = dubboNode.getRetries();
			int actives = dubboNode.getActives();
			int connections = dubboNode.getConnections();
			String cluster = dubboNode.getCluster();
			String version = dubboNode.getVersion();

			// Each setting is written only when it passes its check: weight and actives above 0,
			// retries other than Dubbo's default 2 (0 and 1 too), connections above 100, loadbalance
			// not "random" or empty, cluster not "failover" or empty, version not "0.0.0".
			if (weight > 0) {
				em.setAttribute("weight", String.valueOf(weight));
			}
			// Any non-empty protocol is written; no default value is filtered out.
			if (!StringUtils.isEmpty(protocol)) {
				em.setAttribute("protocol", protocol);
			}
			if (!"random".equals(loadbalance)
					&& !StringUtils.isEmpty(loadbalance)) {
				em.setAttribute("loadbalance", loadbalance);
			}
			if (retries != 2) {
				em.setAttribute("retries", String.valueOf(retries));
			}

			if (connections > 100) {
				em.setAttribute("connections", String.valueOf(connections));
			}

			if (actives > 0) {
				em.setAttribute("actives", String.valueOf(actives));
			}

			if (!"failover".equals(cluster)
					&& !StringUtils.isEmpty(cluster)) {
				em.setAttribute("cluster", cluster);
			}
			if (!"0.0.0".equals(version)) {
				em.setAttribute("version", version);
			}
		}
	}

	/**
	 * 获取接口的名称和日期
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	private static String getInterfaceDate(String intName) {
		// Looks the item up by a fixed GUID; if it is not found, the method returns null.
		PMStandardCodeRoot pb = (PMStandardCodeRoot) ParmFactory.Factory
				.getItemByGUID("csp#SC0sv");
		if (pb != null) {
			// 节点上的描述
			String ann = pb.getEFAnn();
			// The annotation is read as "key=value;key=value". For example, "a=1;b=2" with intName
			// "b" returns "2". An entry without "=" makes substring throw.
			String[] date = ann.split(";");
			// 获取日期
			for (String string : date) {
				String key = string.substring(0, string.indexOf("="));
				if (key.equals(intName)) {
					String value = string.substring(string.indexOf("=") + 1,
							string.length());
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * 获取资源文件
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static ResourceBundle getResBundle() {
		try {
			// 获取配置文件的路径
			String filePath = "/conf/dubboConfigFile.properties";
			// 获取当前项目的路径
			String path = System.getProperty("user.dir") + filePath;

			// PropertyResourceBundle reads the whole stream in its constructor, so closing it at
			// the end of the try block is fine.
			try (InputStream is = new BufferedInputStream(new FileInputStream(path))) {
				ResourceBundle bundle = new PropertyResourceBundle(is);
				if (bundle != null) {
					// 返回资源文件
					return bundle;
				} else {
					// 资源文件为空
					return null;
				}
			}
		} catch (Exception e) {
			// A missing or unreadable file is only printed, and the method returns null, so
			// callers must handle null.
			e.printStackTrace();
		}
		return null;
	}
}
