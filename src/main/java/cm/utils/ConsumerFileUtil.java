/*
 * Builds a Dubbo consumer Spring XML configuration from a ChannelManager and writes it to a file
 * as indented UTF-8. generateXml asks createXml for the DOM and serializes it. createXml adds the
 * beans root with its namespaces, then the application, one registry, an optional monitor and
 * optional consumer defaults. It then adds reference elements for each service, found from the
 * consumer's service ids through ServiceUtil. Each reference timeout is the service's own timeout
 * plus the consumer's client timeout.
 */
package cm.utils;

import ADM.md.PMServiceRoot;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.pub.model.ChannelManager;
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

public class ConsumerFileUtil {

	/**
	 * Returns false only if createXml yields null; errors from building, opening the file or
	 * transforming propagate to the caller.
	 */
	public static boolean generateXml(String outputPath,ChannelManager cm) throws Exception {
		Document doc = createXml(cm);
		if (doc != null) {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer;
			transformer = tf.newTransformer();
			DOMSource source = new DOMSource(doc);

			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			// The writer's charset matches the declared ENCODING property, so the XML header and
			// the bytes agree.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outputPath), "UTF-8"));

			StreamResult result = new StreamResult(pw);

			try {
				transformer.transform(source, result);
			} finally {
				// Closing in finally releases the file even when transform throws, which can leave
				// a partly written file.
				pw.close();
			}
			return true;
		}
		return false;
	}
	
	private static Document createXml(ChannelManager cm) throws Exception {
		Document doc = null;
		Element root = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		doc = builder.newDocument();
		root = doc.createElement("beans");
		root.setAttribute("xmlns", "http://www.springframework.org/schema/beans");
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("xmlns:dubbo", "http://code.alibabatech.com/schema/dubbo");
		// The schemaLocation namespace and URL pairs are separated by CRLF, which counts as
		// whitespace in that list.
		root.setAttribute("xsi:schemaLocation", "http://www.springframework.org/schema/beans\r\n" + 
				"http://www.springframework.org/schema/beans/spring-beans.xsd\r\n" + 
				"http://code.alibabatech.com/schema/dubbo\r\n" + 
				"http://code.alibabatech.com/schema/dubbo/dubbo.xsd");
		doc.appendChild(root);
		String appName  = cm.getAppName();
		if(!StringUtils.isEmpty(appName)){
			FileUtils.createNode(doc,root,"dubbo:application","name",appName);
		}
		List<String> regKey = new ArrayList<String>();
		List<String> regValue = new ArrayList<String>();
		// The registry element is written in every case with a fixed id, group and protocol, and
		// only the address comes from the consumer. regKey and regValue are parallel lists, so
		// each key must be added together with its value.
		String addresValue = cm.getRegistryAddress();
		regKey.add("id");
		regValue.add("zookeeperRegistry");
		regKey.add("address");
		regValue.add(addresValue);
		regKey.add("group");
		regValue.add("xxx");
		regKey.add("protocol");
		regValue.add("zookeeper");
		FileUtils.createNode(doc,root,"dubbo:registry", regKey, regValue);
		String monitorValue = cm.getMonitorProtocol();
		if(!StringUtils.isEmpty(monitorValue)){
			FileUtils.createNode(doc,root,"dubbo:monitor","protocol",monitorValue);
		}
		String filterName = cm.getFilterName();
		String timeOut = cm.getTimeOut();
		List<String> filterKey = new ArrayList<String>();
		List<String> filterValue = new ArrayList<String>();
		if(!StringUtils.isEmpty(filterName)){
			filterKey.add("filter");
			filterValue.add(filterName);
		}
		// Only a positive timeout is written: "0" is skipped and "3000" is added, while
		// non-numeric text throws NumberFormatException.
		if(!StringUtils.isEmpty(timeOut)&&Long.parseLong(timeOut)>0){
			filterKey.add("timeout");
			filterValue.add(timeOut);
		}
		// dubbo:consumer is written when a filter or a timeout is set.
		if(!filterKey.isEmpty()){
			FileUtils.createNode(doc,root,"dubbo:consumer", filterKey, filterValue);
		}
		
			//生成消费端的service节点
			createConsumerServiceElement(cm,doc,root, null);
		return doc;
	}
	private static void createConsumerServiceElement(ChannelManager cm,Document doc,Element root, ResourceBundle bundle) {
		
		// With no resolvable services, no reference elements are written.
		List<PMServiceRoot> sRootList = getServiceRoot(cm);
		if(sRootList!=null&&sRootList.size()>0){
			for (PMServiceRoot serviceRoot : sRootList) {
				createConsumerNode(serviceRoot,cm,bundle,doc,root);
			}
		}else{
			return;
		}
	}
	
	private static void createConsumerNode(PMServiceRoot serviceRoot,ChannelManager cm, ResourceBundle bundle, Document doc, Element root) {
		String id = serviceRoot.getID();
		// The registry reference names the one registry that createXml writes, "zookeeperRegistry".
		String regValue  = "zookeeper";
		String addressStr = cm.getRegistryAddress();
		// The registry attribute is set only when the address lists more than one entry: for
		// example "a:2181,b:2181" splits into two, so each reference gets "zookeeperRegistry".
		String[]addressAry = addressStr.split(",");
		String timeout = cm.getClientTimeout();
		// t2 stays 0 when no client timeout is set. For example, a service timeout of 1000 plus a
		// client timeout of "500" gives 1500, and the attribute is written only when the sum is
		// positive.
		long t2 = 0;
		if(!StringUtils.isEmpty(timeout))
			 t2 = Long.parseLong(timeout);
		long t1 =  serviceRoot.getTimeout();
		long t = t1 + t2;
		boolean async = serviceRoot.isAsync();
		// An async service gets two reference elements, filled by createAttribute with the last
		// flag false and then true; both get the same timeout and registry.
		if(async){
			if (!StringUtils.isEmpty(id)) {
				Element element = FileUtils.createNode(doc,"dubbo:reference");
				FileUtils.createAttribute(element,serviceRoot,"C",false);
				if(t>0){
					element.setAttribute("timeout", String.valueOf(t));
				}
				//创建异步调用的参数
				Element element2 = FileUtils.createNode(doc,"dubbo:reference");
				FileUtils.createAttribute(element2,serviceRoot,"C",true);
				if(t>0){
					element2.setAttribute("timeout", String.valueOf(t));
				}
				if(addressAry!=null&&addressAry.length>1){
					element.setAttribute("registry",regValue+"Registry");
					element2.setAttribute("registry",regValue+"Registry");
				}
				root.appendChild(element);
				root.appendChild(element2);
			}
		}
		else{
			// A service with an empty id produces no element in either branch.
			if (!StringUtils.isEmpty(id)) {
				Element element = FileUtils.createNode(doc,"dubbo:reference");
				if(addressAry!=null&&addressAry.length>1){
					element.setAttribute("registry",regValue+"Registry");
				}
				FileUtils.createAttribute(element,serviceRoot,"C",false);
				if(t>0){
					element.setAttribute("timeout", String.valueOf(t));
				}
				root.appendChild(element);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static List<PMServiceRoot> getServiceRoot(ChannelManager cm){
		 ServiceRequest request = new ServiceRequest();
		List<String> serviceId = cm.getServiceId();
		if(serviceId==null||serviceId.size()<=0)
			return null;
		List<PMServiceRoot> sRootList = new ArrayList<PMServiceRoot>();
		for(int i = 0;i < serviceId.size();i++){
			String sid = serviceId.get(i);
			request.setServiceId(sid);
			PMServiceRoot serRoot = ServiceUtil.getServiceByRequest(request);
			if(serRoot!=null){
				sRootList.add(serRoot);
			}
		}
		return sRootList;
	} 

}
