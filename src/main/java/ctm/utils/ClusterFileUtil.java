/*
 * Builds a Spring beans XML document that describes a Dubbo provider from a cluster configuration,
 * and writes it to a file as indented UTF-8. generateXml calls createXml, which appends the
 * application, registry, protocol, monitor and provider elements. It then adds dubbo:service and
 * bean elements for each service that can be looked up. Both service passes call getServiceRoot
 * separately, so each service lookup runs twice per generation. The order of the appendChild calls
 * fixes the element order in the output.
 */
package ctm.utils;

import ADM.md.PMServiceRoot;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.egssoft.pub.util.ServiceUtil;
import cn.landerex.util.FileUtils;
import cn.landerex.util.StringUtils;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ClusterFileUtil {

	/**
	 * Returns true once the file is written, and false only when createXml yields no document, in
	 * which case nothing is written. Any existing file at outputPath is overwritten.
	 */
	public static boolean generateXml(String outputPath,ClusterManagementRoot clusterRoot) throws Exception {
		Document doc=createXml(clusterRoot);
		if (doc!=null) {
			TransformerFactory tf=TransformerFactory.newInstance();
			Transformer transformer=tf.newTransformer();
			DOMSource source=new DOMSource(doc);
			transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");
			// The writer encodes as UTF-8 to match the ENCODING output property, so the XML
			// declaration and the bytes agree.
			PrintWriter pw=new PrintWriter(new OutputStreamWriter(new FileOutputStream(outputPath), "UTF-8"));
			StreamResult result=new StreamResult(pw);
			// Closing in finally releases the file even when transform throws, and the exception
			// still reaches the caller.
			try {
				transformer.transform(source, result);
			} finally {
				pw.close();
			}
			return true;
		}
		return false;
	}

	/**
	 * The beans root carries the Spring and Dubbo namespace declarations that the dubbo-prefixed
	 * child elements need.
	 */
	private static Document createXml(ClusterManagementRoot clusterRoot) throws Exception {
		Document doc=null;
		Element root=null;
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		DocumentBuilder builder=factory.newDocumentBuilder();
		doc=builder.newDocument();
		root=doc.createElement("beans");
		root.setAttribute("xmlns", "http://www.springframework.org/schema/beans");
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("xmlns:dubbo", "http://code.alibabatech.com/schema/dubbo");
		root.setAttribute("xsi:schemaLocation", "http://www.springframework.org/schema/beans\r\n" + 
				"http://www.springframework.org/schema/beans/spring-beans.xsd\r\n" + 
				"http://code.alibabatech.com/schema/dubbo\r\n" + 
				"http://code.alibabatech.com/schema/dubbo/dubbo.xsd");
		doc.appendChild(root);
		String appName=clusterRoot.getAppName();
		if (!StringUtils.isEmpty(appName)) {
			FileUtils.createNode(doc, root,"dubbo:application","name",appName);
		}
		List<String> regKey=new ArrayList<String>();
		List<String> regValue=new ArrayList<String>();
		// The registry element is always written with the id zookeeperRegistry, which service
		// elements point to when several addresses are configured.
		String addresValue=clusterRoot.getRegistryAddress();
		regKey.add("id");
		regValue.add("zookeeperRegistry");
		regKey.add("address");
		regValue.add(addresValue);
		regKey.add("group");
		regValue.add("xxx");	
		regKey.add("protocol");
		regValue.add("zookeeper");
		FileUtils.createNode(doc, root,"dubbo:registry",regKey,regValue);
		// The protocol element is built detached so the optional telnet attribute can be set
		// before it is appended after the registry.
		Element ele=FileUtils.createNode(doc, "dubbo:protocol");
		ele.setAttribute("name", clusterRoot.getDubboName());
		ele.setAttribute("port", clusterRoot.getPort());
		String telnet=clusterRoot.getTelnet();
		if(!StringUtils.isEmpty(telnet)){
			ele.setAttribute("telnet", clusterRoot.getTelnet());
		}
		root.appendChild(ele);
		String monitorValue=clusterRoot.getMonitorProtocol();
		if (!StringUtils.isEmpty(monitorValue)) {
			FileUtils.createNode(doc, root,"dubbo:monitor","protocol",monitorValue);
		}
		String filterName=clusterRoot.getFilterName();
		String timeOut=clusterRoot.getTimeOut();
		List<String> filterKey=new ArrayList<String>();
		List<String> filterValue=new ArrayList<String>();
		// The provider element is created when a timeout or a filter is set.
		if (!StringUtils.isEmpty(timeOut)) {
			filterKey.add("timeout");
			filterValue.add(timeOut);
		}
		if (!StringUtils.isEmpty(filterName)) {
			filterKey.add("filter");
			filterValue.add(filterName);
		}
		// Example: a timeout of "3000" and no filter gives a provider element with only
		// timeout="3000", and with neither set no provider element is written.
		if (!filterKey.isEmpty()) {
			FileUtils.createNode(doc, root,"dubbo:provider",filterKey,filterValue);
		}
		createServiceElement(clusterRoot, doc, root, null);// create "dubbo:service" nodes
		// Bean elements are appended after every dubbo:service element.
		createServiceBean(clusterRoot,doc,root,null);
		return doc;
	}

	/**
	 * Nothing is appended when getServiceRoot returns null; otherwise one bean element is created
	 * per resolved service from the collected key and value lists.
	 */
	private static void createServiceBean(ClusterManagementRoot clusterRoot,
			Document doc, Element root, ResourceBundle bundle) {
		List<PMServiceRoot> sRootList=getServiceRoot(clusterRoot);
		if (sRootList!=null &&sRootList.size()>0) {
			List<String> key=new ArrayList<String>();
			List<String> value=new ArrayList<String>();
			for (PMServiceRoot pmSvRoot : sRootList) {
				String id=pmSvRoot.getID();
				String sid=pmSvRoot.getSID();
				key.add("id");
				key.add("class");
				value.add(id);
				value.add(sid);
				FileUtils.createNode(doc,root,"bean",key,value);
			}
		}
	}

	private static void createServiceElement(ClusterManagementRoot clusterRoot, Document doc, Element root, ResourceBundle bundle) {
		List<PMServiceRoot> sRootList=getServiceRoot(clusterRoot);
		if (sRootList!=null && sRootList.size()>0) {
			for (PMServiceRoot serviceRoot : sRootList) {
				createProviderNode(clusterRoot,serviceRoot,bundle,doc,root);
			}
		}
	}

	@SuppressWarnings("static-access")
	private static void createProviderNode(ClusterManagementRoot clusterRoot, PMServiceRoot serviceRoot, ResourceBundle bundle, Document doc, Element root) {
		String id=serviceRoot.getID();
		// The registry reference names the one registry that createXml writes, "zookeeperRegistry".
		String regValue="zookeeper";
		String addressStr=clusterRoot.getRegistryAddress();
		// The registry address must be non-null. Splitting on commas counts the hosts:
		// "h1:2181,h2:2181" gives two entries and adds registry="zookeeperRegistry", while
		// "h1:2181" gives one and adds no registry attribute.
		String[] addressAry=addressStr.split(",");
		if (!StringUtils.isEmpty(id)) {
			Element element=FileUtils.createNode(doc,"dubbo:service");
			FileUtils.createAttribute(element, serviceRoot, "P", false);
			if (addressAry!=null &&addressAry.length>1) {
				element.setAttribute("registry", new StringBuilder(regValue).append("Registry").toString());
			}
			root.appendChild(element);
		}
	}

	/**
	 * Ids whose lookup returns null are dropped, so the result can be shorter than the id list.
	 * The method returns null, not an empty list, when the id list is null or empty.
	 */
	private static List<PMServiceRoot> getServiceRoot(ClusterManagementRoot clusterRoot) {
		// One request object is reused, and its service id is overwritten before each lookup.
		ServiceRequest request=new ServiceRequest();
		List<String> serviceId=clusterRoot.getSvList(); // list of Service GUID
		if (serviceId!=null && serviceId.size()>0) {
			List<PMServiceRoot> sRootList=new ArrayList<PMServiceRoot>();
			for (int i=0; i<serviceId.size();i++) {
				String sid=serviceId.get(i);
				request.setServiceId(sid);
				PMServiceRoot serRoot=ServiceUtil.getServiceByRequest(request);
				if (serRoot!=null) {
					sRootList.add(serRoot);
				}
			}
			return sRootList;
		}
		return null;
	}
}
