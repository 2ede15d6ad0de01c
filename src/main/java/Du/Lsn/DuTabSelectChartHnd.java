/*
 * Fills the chart designer's property tabs for the chart that is currently selected. When a tab is
 * selected or double-clicked, its "UseCode" picks one private handler. Most handlers first create
 * any missing sub-object on the chart, such as an axis, renderer, range list or binding. They then
 * publish it through objFct.sendObj under the instance name the tab's view binds to, and refresh
 * that view or fill a table with it. Every handler reads the currentChart field, which dblclick
 * sets just before dispatching.
 */
package Du.Lsn;

import ADM.ViewDes.Chart.UBVDBar;
import ADM.ViewDes.Chart.UBVDDial;
import ADM.ViewDes.Chart.UBVDLine;
import ADM.ViewDes.Chart.UBVDPie;
import ADM.ViewDes.Chart.base.UBVDARChart;
import ADM.ViewDes.Chart.base.UBVDChart;
import ADM.ViewDes.Chart.base.UBVDChartObj;
import ADM.ViewDes.Chart.data.ChartData;
import ADM.ViewDes.Chart.prop.UBVDDialRange;
import ADM.ViewDes.Chart.prop.UBVDDialScaleText;
import ADM.ViewDes.Chart.prop.UBVDRenderer;
import ADM.ViewDes.Chart.prop.UBVDSubTitle;
import ADM.ViewDes.Chart.prop.UBVDValueAxis;
import ADM.ViewDes.UBVDGUI;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBWDGridData;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import Du.DuUtil.DuUtil;

import UB.pub.UBChartFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

public class DuTabSelectChartHnd implements AFTabItemSelectListener_I {

	/**
	 * 当前图形控件相关标志
	 */
	private UBVDChart currentChart = null;
	
	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value)
			throws Exception {
		
		// Selecting a tab does the same work as double-clicking it.
		dblclick(ucs, objFct, value);
	}

	@Override
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value)
			throws Exception {
		
		Item item = (Item) value;
		// The tab's "UseCode" data names the property page to fill; a tab without it is ignored.
		String id = (String) (item.getData("UseCode"));
		if (id == null) {
			return;
		}
		
		// With no chart selected in the designer, no page is filled.
		currentChart = (UBVDChart) ucs.gainData("CurrentCtl");
		if (currentChart == null) {
			return;
		}
		
		if (id.equals("ChartGridDataWV")) {
			this.setGridData(ucs, objFct, id);
			return;
		}
		
		if (id.equals("ChartAxisWV")) {
			this.setChartAxis(ucs, objFct, id);
			return;
		}
		
		if (id.equals("ChartRanderWV")) {
			this.setChartRander(ucs, objFct, id);
			return;
		}
		
		if (id.equals("ChartComInfoWV")) {
			this.setChartComInfo(ucs, objFct, id);
			return;
		}
		
		if (id.equals("DialChartLayerWV")) {
			// This page is filled through two tables whose use codes are fixed inside
			// setDialChartLayer, not through a window view refresh.
			this.setDialChartLayer(ucs, objFct, "dialChartRangeWV");;
			return;
		}
		
		if (id.equals("ChartBingDataWV")) {
			this.setChartBingData(ucs, objFct, id);
			return;
		}
		
		if (id.equals("ChartSubTitleWV")) {
			this.setChartSubTitle(ucs, objFct, id);
			return;
		}
		
		if (id.equals("ChartPreviewWV")) {
			this.chartPreview(ucs, objFct, id);
			return;
		}
	}

	/**
	 * 网格数据
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception
	 */
	private void setGridData(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception{
		
		UBWDGridData gd = currentChart.getGd();
		// Missing grid data clears the page; otherwise the grid data is bound under instance name
		// "chartGridDataWV" with style "Main".
		if (gd == null) {
			DuUtil.clearWV(wvUseCode, ucs);
			return;
		}
		this.bingDataForWV(ucs, objFct, 
				wvUseCode, gd, "chartGridDataWV", "Main");
	}
	
	/**
	 * 坐标轴
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception
	 */
	private void setChartAxis(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception{
		
		// Only UBVDARChart charts have this page; for other charts the user is sent back to the
		// "ChartBasicInfo" tab and shown an information dialog.
		if (!(currentChart instanceof UBVDARChart)) {
			ucs.changeTabItem("ChartBasicInfo");
			ucs.popInformationDialog("提示", "该图表控件不具有坐标轴属性!");
			return;
		}
		
		UBVDARChart arChart = (UBVDARChart) currentChart;
		UBVDValueAxis axis = arChart.getValueAxis();
		// A missing axis is created and stored on the chart first, so the page always edits the
		// object the chart holds; reading it back through the getter makes that stored object the
		// one that gets published.
		if (axis == null) {
			arChart.setValueAxis(new UBVDValueAxis());
			axis = arChart.getValueAxis();
		}
		
		// The instance is published before refreshWV so that the refreshed view finds
		// "CurrentAxis" when it binds.
		objFct.sendObj(axis, "CurrentAxis");
		ucs.refreshWV(wvUseCode);
		return;
	}
	
	/**
	 * 样式
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception
	 */
	private void setChartRander(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception {
		
		if (!(currentChart instanceof UBVDARChart)) {
			ucs.changeTabItem("ChartBasicInfo");
			ucs.popInformationDialog("提示", "该图表控件不具有样式属性!");
			return;
		}
		
		UBVDARChart arChart = (UBVDARChart) currentChart;
		UBVDRenderer rander = arChart.getRenderer();
		// Same lazy creation as for the axis; the renderer is published as "currentRenderer"
		// before the view refresh.
		if (rander == null) {
			arChart.setRenderer(new UBVDRenderer());
			rander = arChart.getRenderer();
		}
		
		objFct.sendObj(rander, "currentRenderer");
		ucs.refreshWV(wvUseCode);
	}
	
	/**
	 * 图表控件基本信息
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception
	 */
	private void setChartComInfo(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception{
		
		String pClzName = UBVDChartObj.class.getName();
		// For example, the style becomes "ADM.ViewDes.Chart.base.UBVDChartObj:Main", which is the
		// base-class style qualified by its class name.
		String stytleName = pClzName + ":Main";
		
		objFct.sendObj(currentChart, "currentBaseChart");
		this.bingDataForWV(ucs, objFct, wvUseCode, currentChart, 
				"currentBaseChart", stytleName);
	}
	
	/**
	 * 表盘提示图层
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception 
	 */
	private void setDialChartLayer(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception {
		
		if (!(currentChart instanceof UBVDDial)) {
			ucs.changeTabItem("ChartBasicInfo");
			ucs.popInformationDialog("提示", "该图表控件不具有仪表盘提示图层属性!");
			return;
		}
		
		UBVDDial aChart = (UBVDDial) currentChart;
		List<UBVDDialRange> Ranges = aChart.getRanges();
		// A null range list is replaced by an empty list that is also stored on the dial, so the
		// table gets the very list the chart holds.
		if (Ranges == null) {
			Ranges = new ArrayList<UBVDDialRange>();
			aChart.setRanges(Ranges);
		}
		refreshTable("dialLayerTable", Ranges, ucs);
		
		List<UBVDDialScaleText> ScaleTexts = aChart.getScaleTexts();
		// Scale texts follow the same rule and go into the second table.
		if (ScaleTexts == null) {
			ScaleTexts = new ArrayList<UBVDDialScaleText>();
			aChart.setScaleTexts(ScaleTexts);
		}
		refreshTable("dialScaleTextTable", ScaleTexts, ucs);
	}
	
	/**
	 * 子标题
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception
	 */
	private void setChartSubTitle(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception{
		
		// Subtitles exist on every UBVDChart, so this page has no type check; a null list is
		// replaced by an empty one stored on the chart.
		List<UBVDSubTitle> SubTitles = currentChart.getSubTitles();
		if (SubTitles == null) {
			SubTitles = new ArrayList<UBVDSubTitle>();
			currentChart.setSubTitles(SubTitles);
		}
		refreshTable("ChartSubTitleTable", SubTitles, ucs);
	}
	
	
	/**
	 * 绑定
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception
	 */
	private void setChartBingData(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception{
		
		if (currentChart == null) {
			DuUtil.clearWV(wvUseCode, ucs);
			return;
		}
		
		// Whether or not the chart had a binding, its class is set to ChartData and the binding is
		// stored back on the chart; only the class is changed, so other settings of an existing
		// binding are kept.
		AFBindingData bd = ((UBVDGUI) currentChart).getBD();
		if (bd == null) {
			bd = new AFBindingData();
			bd.setClz(ChartData.class.getName());
			((UBVDGUI) currentChart).setBD(bd);
		} else {
			bd.setClz(ChartData.class.getName());
			((UBVDGUI) currentChart).setBD(bd);
		}
		
		objFct.sendObj(bd, "currentChartBD");
		ucs.refreshWV(wvUseCode);
	}
	
	/**
	 * 预览
	 * @param ucs
	 * @param objFct
	 * @param wvUseCode
	 * @throws Exception
	 */
	private void chartPreview(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvUseCode) throws Exception{
		
		// Each supported chart kind is rendered into the preview view by its own factory method; a
		// chart of none of the four kinds leaves the preview untouched.
		if (currentChart instanceof UBVDBar) {
			UBVDBar desc = (UBVDBar) currentChart;
			UBChartFactory.creatBarChart(ucs, wvUseCode, desc, true);
			return;
		}
		
		if (currentChart instanceof UBVDPie) {
			UBVDPie desc = (UBVDPie) currentChart;
			UBChartFactory.creatPieChart(ucs, wvUseCode, desc, true);
			return;
		}
		
		if (currentChart instanceof UBVDLine) {
			UBVDLine desc = (UBVDLine) currentChart;
			UBChartFactory.creatLineChart(ucs, wvUseCode, desc, true);
			return;
		}
		
		if (currentChart instanceof UBVDDial) {
			UBVDDial desc = (UBVDDial) currentChart;
			UBChartFactory.creatDialChart(ucs, wvUseCode, desc, true);
			return;
		}
	}
	
	private void refreshTable(String TableUseCode, List inData, 
			AFpiUCService_I ucs) throws Exception{
		
		// The control with this use code must be a UBVDGUItable or the cast fails; the new input
		// list is set on it before updataTableDes is called.
		UBVDGUItable table = (UBVDGUItable) ucs.gainCtlByUseCode(TableUseCode);
		table.setInData(inData);
		ucs.updataTableDes(table);
	}
	
	private void bingDataForWV(AFpiUCService_I ucs, AFfrObjFactory objFct, 
			String wvName, Object obj, String instanceName, String styName) throws Exception{
		
		List<AFShowData> sds = new ArrayList<AFShowData>();
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		
		// A null or empty instance name falls back to "newInstance", so the object is always
		// published under some name.
		if (instanceName == null || instanceName.equals("")) {
			instanceName = "newInstance";
		}
		
		objFct.sendObj(obj, instanceName);
		
		sds = new ArrayList<AFShowData>();
		sd = new AFShowData();
		bd = new AFBindingData();
		// The binding uses the object's runtime class, so a chart subclass binds as that subclass,
		// while the caller chooses the style.
		bd.setClz(obj.getClass().getName());
		bd.setInstanceName(instanceName);
		sd.setBD(bd);
		sd.setStyleName(styName);
		sds.add(sd);
		
		// The view is rebuilt from this single show-data entry, which replaces its previous
		// binding.
		ucs.changeWindowShowData(wvName, sds);
	}
}
