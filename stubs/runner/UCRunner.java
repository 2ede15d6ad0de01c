// The start: a runner that does the platform UI host's part, and no more. It opens a screen from
// its view file (screens/<name>.view on the classpath), builds the descriptors and a real SWT
// Shell with one Composite per view, calls the listeners the file names, takes the user's
// actions from a script and prints one line for everything the listeners ask of the host. A view
// bound with a style of a data-show description shows that style's fields (runner.DSDForm). A
// stored screen description with no view file (a designed screen's GUID) is drawn as a preview.
//   java runner.UCRunner <screen> <script>   (system properties: app, parm.repo, parm.user, exc.<key>: exchange data)
// View file lines:  init|after <listener>   view <code> [bind=<class>:<instance>[:new]] [layout=Grid|Fill|Row|Stack]
//   <kind> <view> <code> [field=<f>] [lsn=<listener>] [dbl=<listener>] [cguid=<GUID>] [popup=<screen>]
//   (kind: text tree table combo button image dlgcombo browser check)
//   tab <code> lsn=<listener>   ctab <code> lsn=<listener> [text=<label>] (a CTabItem)
// Script lines (<ctl> a control's use code, or <view>/<code>): select <ctl> <GUID|text|row number> [double] | type <ctl> <value> | tab <code> |
//   check <table> <row> on|off | button <code> | answer <button index, button label or path;
//   "cancel" for none> | close | pick <dlgcombo> | click <view> <button text> | scan <table> <image file> |
//   fill <view> <label> <value> | tick <view> <column> <row> | look <view>
package runner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Text;

import ADM.ViewDes.Image.UBVDImage;
import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDCPSgroup;
import ADM.ViewDes.UBVDGUIbrowser;
import ADM.ViewDes.UBVDGUIccombo;
import ADM.ViewDes.UBVDGUIcheckButton;
import ADM.ViewDes.UBVDGUIdlgCombo;
import ADM.po.AFComboObj;
import ADM.po.AFKeyValue;
import UB.CCTL.UBDlgCombo;
import cn.sgi.pf.ParmFactory;
import ADM.ViewDes.UBVDGUIcombo;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItext;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDLayout;
import ADM.DSD.UBStyleDes;
import ADM.Public.PECommMethod;
import ADM.pi.UBWVinfo;
import ADM.md.PMUserInfoNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.AFKeyValue;
import ADM.po.AFBindingData;
import ADM.po.AFClzAndVal;
import ADM.po.AFComboObj;
import ADM.po.AFShowData;
import AF.pub.AFexcDataArea;
import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import UB.CCTL.UBCCombo;
import UB.pub.UBUtility;
import UB.DLG.UBSelectDialog_B;
import UB.Processor.UBProcessor;
import UB.pub.UBViewDesCG;
import UB.pubEPL.UBCG;
import bt.BTErrMsgs;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import bt.BTMsgIcon;
import sgi.basePi.ABTreeElement_I;
import sgi.basePo.ABTreeElement_B;

public class UCRunner extends UBProcessor {
	private final PrintStream out;
	private final Iterator<String> script;
	private final Deque<String> answers;
	private final AFfrObjFactory objFct;
	private final UBVDUCV ucv = new UBVDUCV();
	private final Map<String, Object> data = new HashMap<String, Object>();
	private final Map<String, Object> listeners = new HashMap<String, Object>();
	private final Map<String, String> tabLsn = new LinkedHashMap<String, String>();
	private final Map<String, Item> tabItems = new HashMap<String, Item>();
	private final Map<String, String> tabText = new HashMap<String, String>();
	private boolean customTabs;
	private final List<String> init = new ArrayList<String>();
	private final List<String> after = new ArrayList<String>();
	private final Map<UBVDCtl, Object[]> selections = new HashMap<UBVDCtl, Object[]>();
	private final Map<UBVDCtl, String> dblLsn = new HashMap<UBVDCtl, String>();
	private final Map<UBVDCtl, String> cguids = new HashMap<UBVDCtl, String>();
	private final List<String> disabled = new ArrayList<String>();
	private final Map<UBVDCtl, List<Object>> ticks = new HashMap<UBVDCtl, List<Object>>();
	private final List<String> readOnly = new ArrayList<String>();
	private final Map<UBVDCtl, String> popups = new HashMap<UBVDCtl, String>();
	private final Map<UBVDCtl, String> startPrms = new HashMap<UBVDCtl, String>();
	private String startPrm;
	private Shell shell;
	private boolean popup;
	private boolean closed;
	private char processorType = 'N';

	private UCRunner(PrintStream out, Iterator<String> script, Deque<String> answers, AFfrObjFactory objFct) {
		this.out = out;
		this.script = script;
		this.answers = answers;
		this.objFct = objFct;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: runner.UCRunner <screen> <script>");
			System.exit(2);
		}
		List<String> lines = Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8);
		run(args[0], lines, new PrintStream(System.out, true, "UTF-8"));
	}

	/** Sets up the host (app code, repository, display, login user) and runs the script on the screen. */
	public static void run(String screen, List<String> lines, PrintStream out) throws Exception {
		AFexcDataArea.getExcFct().putData("#AppCode", System.getProperty("app", "csp"));
		// the program's class path as the plug-ins read it (under exec:java the JVM's own is Maven's)
		if (UCRunner.class.getClassLoader() instanceof java.net.URLClassLoader) {
			StringBuilder cp = new StringBuilder();
			for (java.net.URL u : ((java.net.URLClassLoader) UCRunner.class.getClassLoader()).getURLs()) {
				cp.append(cp.length() == 0 ? "" : File.pathSeparator).append(new File(u.toURI()).getPath());
			}
			System.setProperty("java.class.path", cp.toString());
		}
		seedRepository(new File(System.getProperty("parm.repo", "repo")));
		Display display = Display.getDefault();
		if (display.getData("runner") == null) {
			display.setData("runner", Boolean.TRUE);
			display.addFilter(SWT.Show, e -> {
				if (e.widget instanceof Shell && ((Shell) e.widget).getData() instanceof MessageDialog) {
					Shell s = (Shell) e.widget;
					display.asyncExec(() -> answerMessageDialog(s));
				}
			});
		}
		AFfrObjFactory objFct = new AFfrObjFactory();
		PMUserInfoNode user = new PMUserInfoNode();
		user.setName(System.getProperty("parm.user", System.getProperty("user.name")));
		objFct.sendObj(user, "user");
		UCRunner main = new UCRunner(out, lines.iterator(), new ArrayDeque<String>(), objFct);
		UBCG.VPPrsor = main;
		UBViewDesCG.ObjFct = objFct;
		// a window opened with exchange data (-Dexc.<key>=<value>) gets it as its exchange object
		UBExcObj exo = new UBExcObj();
		for (String k : System.getProperties().stringPropertyNames()) {
			if (k.startsWith("exc.")) {
				exo.putData(k.substring(4), System.getProperty(k));
				main.putData("@ExcObj", exo);
			}
		}
		main.open(screen, null);
		main.runScript();
		main.shell.dispose();
	}

	/** Copies the seed parameters shipped with the main code into an empty repository folder. */
	private static void seedRepository(File repo) throws IOException {
		String[] existing = repo.list();
		if (existing != null && existing.length > 0) {
			return;
		}
		for (String name : readResource("seed/index.txt")) {
			if (name.isBlank()) {
				continue;
			}
			File f = new File(repo, name);
			f.getParentFile().mkdirs();
			try (InputStream in = UCRunner.class.getClassLoader().getResourceAsStream("seed/" + name)) {
				Files.copy(in, f.toPath());
			}
		}
	}

	private static List<String> readResource(String name) throws IOException {
		InputStream in = UCRunner.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IOException("missing resource " + name);
		}
		return lines(in);
	}

	/** The stream's lines (UTF-8); the stream is closed. */
	private static List<String> lines(InputStream in) throws IOException {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			List<String> lines = new ArrayList<String>();
			for (String l = r.readLine(); l != null; l = r.readLine()) {
				lines.add(l);
			}
			return lines;
		}
	}

	/** Builds the screen from its view file, draws it and calls its init listeners. */
	private void open(String screen, Shell parent) throws Exception {
		Map<String, UBVDWV> views = new LinkedHashMap<String, UBVDWV>();
		List<UBVDWV> forms = new ArrayList<UBVDWV>();
		Object designed = UCRunner.class.getClassLoader().getResource("screens/" + screen + ".view") == null
				? ABParmFactory.getFactory().getItem(screen) : null;
		if (designed instanceof UBVDUCV) {
			// a designed screen with no view file: drawn from its stored description, as a preview
			ucv.setUseCode(screen);
			out.println("screen " + screen);
			draw(parent);
			shell.setData("UseCode", screen);
			getScreen(shell, (UBVDUCV) designed);
			return;
		}
		for (String line : readResource("screens/" + screen + ".view")) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			Map<String, String> opt = options(w, w[0].equals("view") || w[0].endsWith("tab") ? 2 : 3);
			switch (w[0]) {
			case "init": init.add(w[1]); break;
			case "after": after.add(w[1]); break;
			case "data": putData(w[1], w[2]); break;
			case "ctab":
				customTabs = true;
			case "tab":
				tabLsn.put(w[1], opt.get("lsn"));
				tabText.put(w[1], opt.getOrDefault("text", w[1]));
				break;
			case "view":
				UBVDWV wv = new UBVDWV();
				wv.setUseCode(w[1]);
				wv.setSC(w[1]);
				wv.setText(w[1]);
				if (opt.containsKey("bind")) {
					String[] b = opt.get("bind").split(":");
					wv.gainShowData().add(showData(b[0], b[1], null));
					if (b.length > 2) {
						forms.add(wv);
					}
				}
				if (opt.containsKey("layout")) {
					wv.setLayout((UBWDLayout) Class.forName("ADM.ViewDes.UBWDLayout" + opt.get("layout")).getDeclaredConstructor().newInstance());
				}
				wv.setParent(ucv);
				views.put(w[1], wv);
				break;
			default:
				UBVDCtl c = newCtl(w[0]);
				c.setUseCode(w[2]);
				c.setSC(w[2]);
				c.setText(w[2]);
				c.setField(opt.get("field"));
				c.setListener(opt.get("lsn"));
				dblLsn.put(c, opt.get("dbl"));
				if (opt.containsKey("popup")) {
					popups.put(c, opt.get("popup"));
					startPrms.put(c, opt.get("prm"));
				}
				if (c instanceof UBVDGUItree && opt.containsKey("in")) {
					((UBVDGUItree) c).setIndata(ABParmFactory.getFactory().getItemByGUID(opt.get("in")));
				}
				if (c instanceof UBVDGUIcombo) {
					((UBVDGUIcombo) c).setCGUID(opt.get("cguid"));
				}
				cguids.put(c, opt.get("cguid"));
				c.setParent(views.get(w[1]));
			}
		}
		ucv.setUseCode(screen);
		if (screen.matches("\\w+#[A-Z]+\\d+\\w*")) {
			ucv.setAp(screen.substring(0, screen.indexOf('#')));
			ucv.setTT(screen.replaceAll(".*#([A-Z]+).*", "$1"));
			ucv.setID(screen.replaceAll(".*#[A-Z]+", ""));
		}
		out.println("screen " + screen);
		ucv.putData("@StartPrm", startPrm);
		for (Object v : popup ? ucv.gainChildren() : forms) {
			makeBound((UBVDWV) v);
		}
		for (String l : init) {
			((AFAppPrs_I) listener(l)).doPrscess(this, objFct, ucv);
		}
		draw(parent);
		for (Object v : ucv.gainChildren()) {
			for (Object c : ((UBVDWV) v).gainChildren()) {
				if (c instanceof UBVDGUItree && ((UBVDGUItree) c).gainIndata() != null) {
					printTree(((UBVDWV) v).getUseCode(), (UBVDGUItree) c);
				} else if (c instanceof UBVDGUItable && bound((UBVDWV) v) instanceof List) {
					((UBVDGUItable) c).setInData((List) bound((UBVDWV) v));
					updataTableDes((UBVDGUItable) c);
				} else if (c instanceof UBVDGUIbrowser && ((UBVDGUIbrowser) c).getUrl() != null) {
					setURL(((UBVDCtl) c).getUseCode(), ((UBVDGUIbrowser) c).getUrl());
				}
			}
		}
		for (String l : after) {
			((AFAppPrs_I) listener(l)).doPrscess(this, objFct, ucv);
		}
	}

	private static Map<String, String> options(String[] w, int from) {
		Map<String, String> opt = new HashMap<String, String>();
		for (int i = from; i < w.length; i++) {
			int eq = w[i].indexOf('=');
			opt.put(w[i].substring(0, eq), w[i].substring(eq + 1));
		}
		return opt;
	}

	private static UBVDCtl newCtl(String kind) {
		switch (kind) {
		case "text": return new UBVDGUItext();
		case "tree": return new UBVDGUItree();
		case "table": return new UBVDGUItable();
		case "combo": return new UBVDGUIcombo();
		case "button": return new UBVDCtl();
		case "ccombo": return new UBVDGUIccombo();
		case "browser": return new UBVDGUIbrowser();
		case "group": return new UBVDCPSgroup();
		case "dlgcombo": return new UBVDGUIdlgCombo();
		case "image": return new UBVDImage();
		case "check": return new UBVDGUIcheckButton();
		default: throw new IllegalArgumentException("unknown control kind " + kind);
		}
	}

	private static AFShowData showData(String clz, String instance, String style) {
		AFBindingData bd = new AFBindingData();
		bd.setClz(clz);
		bd.setInstanceName(instance);
		AFShowData sd = new AFShowData();
		sd.setBD(bd);
		sd.setStyleName(style);
		return sd;
	}

	/** A Shell with a tab folder (one tab a declared tab), one Composite a view, a Text a text control. */
	private void draw(Shell parent) {
		shell = parent == null ? new Shell(Display.getDefault()) : new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		shell.setText(ucv.getUseCode());
		shell.setLayout(new FillLayout(SWT.VERTICAL));
		Composite folder = tabLsn.isEmpty() ? null : customTabs ? new CTabFolder(shell, SWT.NONE) : new TabFolder(shell, SWT.NONE);
		for (String code : tabLsn.keySet()) {
			Item item = customTabs ? new CTabItem((CTabFolder) folder, SWT.NONE) : new TabItem((TabFolder) folder, SWT.NONE);
			item.setText(tabText.get(code));
			item.setData("UseCode", code);
			tabItems.put(code, item);
		}
		for (Object v : ucv.gainChildren()) {
			UBVDWV wv = (UBVDWV) v;
			Group g = new Group(tabItems.containsKey(wv.getUseCode()) ? folder : shell, SWT.NONE);
			g.setText(wv.getUseCode());
			g.setLayout(new FillLayout(SWT.VERTICAL));
			Item item = tabItems.get(wv.getUseCode());
			if (item instanceof CTabItem) {
				((CTabItem) item).setControl(g);
			} else if (item != null) {
				((TabItem) item).setControl(g);
			}
			wv.setCtl(g);
			g.setData("UseCode", wv.getUseCode());
			for (Object c : wv.gainChildren()) {
				if (c instanceof UBVDGUItext) {
					((UBVDCtl) c).setCtl(new Text(g, SWT.BORDER));
				} else if (c instanceof UBVDGUIdlgCombo) {
					((UBVDCtl) c).setCtl(new UBDlgCombo(g, SWT.NONE));
				} else if (c instanceof UBVDGUIccombo) {
					((UBVDCtl) c).setCtl(new UBCCombo(g, SWT.NONE));
				} else if (c instanceof UBVDCPSgroup) {
					Group cg = new Group(g, SWT.NONE);
					cg.setText(((UBVDCtl) c).getUseCode());
					((UBVDCtl) c).setCtl(cg);
				} else if (c instanceof UBVDImage) {
					((UBVDCtl) c).setCtl(new org.eclipse.swt.widgets.Label(g, SWT.NONE));
				}
			}
		}
		shell.open();
	}

	private Object listener(String clz) throws Exception {
		Object l = listeners.get(clz);
		if (l == null) {
			l = Class.forName(clz).getDeclaredConstructor().newInstance();
			listeners.put(clz, l);
		}
		return l;
	}

	/** Runs script lines until the script ends or this screen (a popup) closes. */
	private void runScript() {
		while (!closed && script.hasNext()) {
			String line = script.next().trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			out.println("> " + line);
			String[] w = line.split("\\s+", 3);
			try {
				act(w);
			} catch (Throwable e) {
				out.println("error " + e);
			}
			while (Display.getDefault().readAndDispatch()) {
				// let SWT finish what the action started
			}
			if (data.get("@DialogObject") instanceof UBSelectDialog_B && ((UBSelectDialog_B) data.get("@DialogObject")).isSelected()) {
				closeUIDDlg();
			}
			if (shell.isDisposed() && popup && !closed) {
				closed = true;
				out.println("closed " + ucv.getUseCode());
			}
		}
	}

	private void act(String[] w) throws Exception {
		switch (w[0]) {
		case "answer":
			answers.add(w.length > 1 ? line(w, 1) : "");
			break;
		case "close":
			closeUIDDlg();
			break;
		case "pick":
			pick(find(w[1]));
			break;
		case "click":
			click(w[1], w.length > 2 ? w[2] : "");
			break;
		case "double":
			doubleClick(w[1], w.length > 2 ? w[2] : "");
			break;
		case "fill":
			String[] f = w[2].split("\\s+", 2);
			if (!fill((Composite) view(w[1]).getCtl(), f[0], f.length > 1 ? f[1] : "")) {
				throw new IllegalArgumentException("no field " + f[0] + " drawn in " + w[1]);
			}
			break;
		case "tick":
			String[] t = w[2].split("\\s+");
			Table table = checkTable((Composite) view(w[1]).getCtl(), t[0]);
			if (table == null) {
				throw new IllegalArgumentException("no table of " + t[0] + " drawn in " + w[1]);
			}
			table.getItem(Integer.parseInt(t[1])).setChecked(true);
			out.println("ticked " + w[1] + "/" + t[0] + " row " + t[1]);
			break;
		case "look":
			for (Object c : view(w[1]).gainChildren()) {
				Object k = ((UBVDCtl) c).getCtl();
				if (k instanceof Text) {
					out.println("  " + w[1] + ": " + ((UBVDCtl) c).getUseCode() + " = " + ((Text) k).getText() + (((Text) k).getEnabled() ? "" : " (disabled)"));
				}
			}
			look((Composite) view(w[1]).getCtl(), w[1]);
			break;
		case "button":
			UBVDCtl b = find(w[1]);
			if (disabled.contains(w[1])) {
				out.println("button " + w[1] + " is disabled");
				break;
			}
			if (popups.containsKey(b)) {
				UBExcObj exo = new UBExcObj();
				popup(popups.get(b), startPrms.get(b), "@ExcObj", exo);
				out.println("exchange " + exo);
				if (b.getListener() == null) {
					break;
				}
			}
			out.println("returned " + ((AFButtonListener_I) listener(b.getListener())).doWork('B', 'N', this, objFct, w[1]));
			break;
		case "scan":
			scan((UBVDGUItable) find(w[1]), w[2]);
			break;
		case "check":
			String[] a = w[2].split("\\s+");
			ABTreeElement_I row = (ABTreeElement_I) row((UBVDGUItable) find(w[1]), a[0]);
			row.setSlt("on".equals(a[1]));
			ticks.computeIfAbsent(find(w[1]), k -> new ArrayList<Object>()).remove(row);
			if (row.isSlt()) {
				ticks.get(find(w[1])).add(row);
			}
			out.println("checked " + describe(row) + " " + a[1]);
			break;
		case "tab":
			changeTabItem(w[1]);
			if (tabLsn.get(w[1]) != null) {
				((AFTabItemSelectListener_I) listener(tabLsn.get(w[1]))).select(this, objFct, tabItems.get(w[1]));
			}
			break;
		case "select":
			select(find(w[1]), w.length > 2 ? w[2] : "");
			break;
		case "type":
			type(find(w[1]), w.length > 2 ? w[2] : "");
			break;
		default:
			throw new IllegalArgumentException("unknown action " + w[0]);
		}
	}

	/** Opens a dialog combo's dialog; the value chosen in it goes into the field the combo shows. */
	private void pick(UBVDCtl c) throws Exception {
		Object bound = bound((UBVDWV) ((ABTreeElement_B) c).gainParent());
		// the dialog knows the ID of the item the combo holds: the one last picked in it while it shows it, else its field's
		Object held = bound == null || c.getField() == null ? null : UBUtility.getProperty(bound, c.getField());
		Object last = ((Control) c.getCtl()).getData();
		held = last instanceof AFComboObj && held != null && held.equals(((AFComboObj) last).getValue()) ? last : held;
		UBSelectDialog_B dlg = new UBSelectDialog_B(held instanceof AFComboObj ? ((AFComboObj) held).getKey() : held == null ? null : held.toString(), null);
		popup(popups.get(c), startPrms.get(c), "@DialogObject", dlg);
		Object val = dlg.getSelectVal();
		if (val != null && bound != null && c.getField() != null) {
			((Control) c.getCtl()).setData(val);
			Method set = null;
			for (Method m : bound.getClass().getMethods()) {
				set = m.getName().equals("set" + c.getField()) && m.getParameterCount() == 1 ? m : set;
			}
			// a text field takes the chosen combo's value
			val = set.getParameterTypes()[0] == String.class && val instanceof AFComboObj ? ((AFComboObj) val).getValue() : val;
			set.invoke(bound, val);
		}
		out.println("picked " + c.getUseCode() + " = " + describe(dlg.getSelectVal()));
		if (val != null && c.getListener() != null) {
			AFClzAndVal v = new AFClzAndVal();
			v.Value = val;
			((AFActiveListener_I) listener(c.getListener())).leave(c, this, objFct, v);
		}
	}

	/** A scanner delivers the image file: it becomes the table's last row (an image description). */
	private void scan(UBVDGUItable td, String file) {
		UBVDImage img = new UBVDImage();
		img.setText(new File(file).getName());
		img.setFilePath(new File(file).getAbsolutePath());
		List rows = td.getInData() == null ? new ArrayList() : td.getInData();
		rows.add(img);
		td.setInData(rows);
		updataTableDes(td);
	}

	/** Presses the SWT button with this text that code drew itself into the view's Composite. */
	private void click(String wv, String text) {
		List<Button> buttons = new ArrayList<Button>();
		collectButtons((Composite) view(wv).getCtl(), buttons, false);
		for (Button b : buttons) {
			if (b.getText().equals(text)) {
				if ((b.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
					b.setSelection((b.getStyle() & SWT.RADIO) != 0 || !b.getSelection());
				}
				out.println("clicked " + wv + "/" + text + ((b.getStyle() & SWT.CHECK) != 0 ? " " + b.getSelection() : ""));
				b.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		ToolItem item = toolItem((Composite) view(wv).getCtl(), text);
		if (item == null) {
			throw new IllegalArgumentException("no button " + text + " drawn in " + wv);
		}
		out.println("clicked " + wv + "/" + text);
		item.notifyListeners(SWT.Selection, new Event());
	}

	private static ToolItem toolItem(Composite c, String text) {
		for (Control k : c.getChildren()) {
			for (ToolItem t : k instanceof ToolBar ? ((ToolBar) k).getItems() : new ToolItem[0]) {
				if (t.getText().equals(text)) {
					return t;
				}
			}
			ToolItem t = k instanceof Composite ? toolItem((Composite) k, text) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Types into a field that code drew itself: the editable Text right after the Label of that
	 * text, else the cell of that column in the last row of a table (its editor Text).
	 */
	private boolean fill(Composite c, String label, String value) {
		Control[] ks = c.getChildren();
		for (int i = 0; i < ks.length; i++) {
			if (ks[i] instanceof org.eclipse.swt.widgets.Label && ((org.eclipse.swt.widgets.Label) ks[i]).getText().equals(label) && i + 1 < ks.length
					&& (ks[i + 1] instanceof Text && ((Text) ks[i + 1]).getEditable() || ks[i + 1] instanceof StyledText)) {
				if (ks[i + 1] instanceof Text) {
					((Text) ks[i + 1]).setText(value);
				} else {
					((StyledText) ks[i + 1]).setText(value);
				}
				out.println("filled " + label + " = " + value);
				return true;
			}
			if (ks[i] instanceof Table && ks[i].isVisible()) {
				Table t = (Table) ks[i];
				Control[] editors = t.getChildren();
				for (int col = 1; col < t.getColumnCount(); col++) {
					if (t.getColumn(col).getText().equals(label) && editors.length >= t.getColumnCount() - 1) {
						((Text) editors[editors.length - t.getColumnCount() + col]).setText(value);
						out.println("filled " + label + " row " + (t.getItemCount() - 1) + " = " + value);
						return true;
					}
				}
			}
			if (ks[i] instanceof Composite && fill((Composite) ks[i], label, value)) {
				return true;
			}
		}
		return false;
	}

	/** The table with check boxes drawn in the view whose columns include that title. */
	private static Table checkTable(Composite c, String column) {
		for (Control k : c.getChildren()) {
			if (k instanceof Table && (k.getStyle() & SWT.CHECK) != 0) {
				for (TableColumn col : ((Table) k).getColumns()) {
					if (col.getText().equals(column)) {
						return (Table) k;
					}
				}
			}
			Table t = k instanceof Composite ? checkTable((Composite) k, column) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Prints what code drew itself in a view: each labelled Text and each table's columns and rows. */
	private void look(Composite c, String where) {
		Control[] ks = c.getChildren();
		for (int i = 0; i < ks.length; i++) {
			if (ks[i] instanceof org.eclipse.swt.widgets.Label && i + 1 < ks.length && ks[i + 1] instanceof Text) {
				out.println("  " + where + ": " + ((org.eclipse.swt.widgets.Label) ks[i]).getText() + " = " + ((Text) ks[i + 1]).getText());
			} else if (ks[i] instanceof org.eclipse.swt.widgets.Label && !((org.eclipse.swt.widgets.Label) ks[i]).getText().isEmpty()) {
				out.println("  " + where + ": " + ((org.eclipse.swt.widgets.Label) ks[i]).getText());
			} else if (ks[i] instanceof Table) {
				Table t = (Table) ks[i];
				List<String> cols = new ArrayList<String>();
				for (TableColumn col : t.getColumns()) {
					cols.add(col.getText());
				}
				out.println("  " + where + ": table " + cols);
				for (TableItem row : t.getItems()) {
					List<String> cells = new ArrayList<String>();
					for (int col = 0; col < cols.size(); col++) {
						cells.add(row.getText(col));
					}
					out.println("  " + where + ":   " + cells);
				}
			} else if (ks[i] instanceof Group || ks[i] instanceof TabFolder) {
				String text = ks[i] instanceof Group ? ((Group) ks[i]).getText() : "";
				look((Composite) ks[i], text.isEmpty() ? where : where + "/" + text);
			} else if (ks[i] instanceof Composite) {
				look((Composite) ks[i], where);
			}
		}
	}

	/** Double-clicks what code drew itself into the group with this text in the view's Composite. */
	private void doubleClick(String wv, String text) {
		for (Control g : ((Composite) view(wv).getCtl()).getChildren()) {
			if (g instanceof Group && ((Group) g).getText().equals(text) && ((Group) g).getChildren().length > 0) {
				out.println("double-clicked " + wv + "/" + text);
				Event e = new Event();
				e.button = 1;
				((Group) g).getChildren()[0].notifyListeners(SWT.MouseDoubleClick, e);
				return;
			}
		}
		throw new IllegalArgumentException("nothing drawn in a group " + text + " of " + wv);
	}

	private static String line(String[] w, int from) {
		return String.join(" ", Arrays.asList(w).subList(from, w.length));
	}

	/** The control of that use code, or of that view and use code ("view/control") where several views hold one. */
	private UBVDCtl find(String code) {
		int slash = code.indexOf('/');
		UBVDCtl c = slash < 0 ? gainCtlByUseCode(code) : getCtlDesByUseCode(code.substring(0, slash), code.substring(slash + 1));
		if (c == null) {
			throw new IllegalArgumentException("no control " + code);
		}
		return c;
	}

	/** The table's row by number, GUID or text; null if none. */
	private static Object row(UBVDGUItable td, String key) {
		List rows = td.getInData();
		if (rows != null && key.matches("\\d+") && Integer.parseInt(key) < rows.size()) {
			return rows.get(Integer.parseInt(key));
		}
		return rows == null ? null : findElement(rows, key);
	}

	private void select(UBVDCtl c, String arg) throws Exception {
		boolean dbl = arg.endsWith(" double");
		String key = dbl ? arg.substring(0, arg.length() - 7) : arg;
		Object hit = null;
		if (c instanceof UBVDGUItree) {
			hit = findElement(((UBVDGUItree) c).gainIndata(), key);
		} else {
			hit = row((UBVDGUItable) c, key);
		}
		if (hit == null) {
			throw new IllegalArgumentException("nothing to select as " + key + " in " + c.getUseCode());
		}
		out.println("selected " + describe(hit));
		fireSelection(c, dbl ? 1 : 0, new Object[] { hit });
		if (dbl && dblLsn.get(c) != null) {
			((AFpiSelectedListener_I) listener(dblLsn.get(c))).doSelect(1, c, this, objFct, new Object[] { hit });
		}
	}

	private void fireSelection(UBVDCtl c, int type, Object[] sel) throws Exception {
		selections.put(c, sel);
		if (c.getListener() != null) {
			((AFpiSelectedListener_I) listener(c.getListener())).doSelect(type, c, this, objFct, sel);
		}
	}

	/** The element whose GUID or text is key, searched through a list of roots or one root. */
	private static Object findElement(Object in, String key) {
		List all = new ArrayList();
		collect(in, all);
		for (Object o : all) {
			if (o instanceof ABTreeElement_I && key.equals(((ABTreeElement_I) o).getGUID())) {
				return o;
			}
		}
		for (Object o : all) {
			if (o instanceof ABTreeElement_I && key.equals(((ABTreeElement_I) o).getText())) {
				return o;
			}
		}
		return null;
	}

	private static void collect(Object in, List all) {
		if (in instanceof List) {
			for (Object o : (List) in) {
				collect(o, all);
			}
		} else if (in instanceof ABTreeElement_I) {
			all.add(in);
			collect(((ABTreeElement_I) in).gainChildren(), all);
		}
	}

	/**
	 * Types a value into a control: the bound object's field changes (a form bound to an object that
	 * is not there yet gets a new one, as the host's binding makes it), then the control is left.
	 */
	private void type(UBVDCtl c, String value) throws Exception {
		UBVDWV wv = (UBVDWV) ((ABTreeElement_B) c).gainParent();
		if (readOnly.contains(wv.getUseCode())) {
			out.println("view of " + c.getUseCode() + " is read-only");
			return;
		}
		Object bound = c.getField() == null ? null : makeBound(wv);
		Object item = c instanceof UBVDGUIcombo || c instanceof UBVDGUIdlgCombo ? comboItem(c, value) : c instanceof UBVDGUIcheckButton ? Boolean.valueOf(value) : value;
		// a combo of plain items (no CGUID) hands its listener the item's kept value, not a combo object
		boolean plain = c instanceof UBVDGUIcombo && ((UBVDGUIcombo) c).getCGUID() == null && item instanceof AFComboObj;
		Object typed = plain ? ((AFComboObj) item).getKey() : item;
		if (bound != null && c.getField() != null) {
			setField(bound, c.getField(), item);
			typed = UBUtility.getProperty(bound, c.getField());
			// an object outside any root's tree (a control, its layout data) is part of the root being edited
			boolean inRoot = bound instanceof ABTreeElement_B && ((ABTreeElement_B) bound).gainRoot() != null;
			ABTreeElement_B edited = (ABTreeElement_B) (inRoot ? bound : PECommMethod.gainActiveRoot());
			if (edited != null) {
				edited.makeDirty();
			}
		}
		if (c.getCtl() instanceof Text) {
			((Text) c.getCtl()).setText(value);
		} else if (c.getCtl() instanceof UBDlgCombo) {
			((UBDlgCombo) c.getCtl()).setText(item instanceof AFComboObj ? ((AFComboObj) item).getValue() : value);
		}
		out.println("typed " + c.getUseCode() + " = " + value);
		if (c.getListener() != null) {
			AFActiveListener_I l = (AFActiveListener_I) listener(c.getListener());
			AFClzAndVal v = new AFClzAndVal();
			v.Value = typed;
			l.in(c, this, objFct, v);
			l.change(c, this, objFct, v);
			l.leave(c, this, objFct, v);
		}
	}

	/**
	 * The item of a combo named by its text or key: a member of the root the combo's CGUID names
	 * (key its GUID, value its text, TKey its SC), else one of its items (key shown, value kept);
	 * a value that names none is taken as it is.
	 */
	private Object comboItem(UBVDCtl c, String value) {
		String cguid = c instanceof UBVDGUIcombo ? ((UBVDGUIcombo) c).getCGUID() : cguids.get(c);
		Object root = cguid == null || value.isEmpty() ? null : ParmFactory.Factory.getItemByGUID(cguid);
		ABTreeElement_I e = root == null ? null : (ABTreeElement_I) findElement(((ABTreeElement_I) root).gainChildren(), value);
		if (e != null) {
			AFComboObj item = new AFComboObj(e.getGUID(), e.getText(), e.getText(), null);
			item.setTKey(e.getSC());
			return item;
		}
		for (AFKeyValue kv : c instanceof UBVDGUIcombo && cguid == null ? ((UBVDGUIcombo) c).getItems() : new ArrayList<AFKeyValue>()) {
			if (value.equals(kv.getKey()) || value.equals(kv.getValue())) {
				return new AFComboObj(kv.getValue(), kv.getKey(), kv.getKey(), null);
			}
		}
		return value;
	}

	/** The object a view shows: its first show data's (class, instance) in the object factory. */
	private Object bound(UBVDWV wv) {
		if (wv == null || wv.gainShowData().isEmpty()) {
			return null;
		}
		AFBindingData bd = wv.gainShowData().get(0).getBD();
		return objFct.getAObj(bd.getClz(), bd.getInstanceName());
	}

	/** The object the view shows, made new (no-arg constructor) and registered when it is not there. */
	private Object makeBound(UBVDWV wv) throws Exception {
		if (bound(wv) == null && !wv.gainShowData().isEmpty()) {
			AFBindingData bd = wv.gainShowData().get(0).getBD();
			objFct.createNewObj(bd.getClz(), bd.getInstanceName());
		}
		return bound(wv);
	}

	private static void setField(Object o, String name, Object value) throws Exception {
		for (Method m : o.getClass().getMethods()) {
			// a check button's flag goes to the setter of a boolean where one name has several
			if (m.getName().equals("set" + name) && m.getParameterCount() == 1 && (!(value instanceof Boolean) || m.getParameterTypes()[0] == boolean.class)) {
				m.invoke(o, convert(value, m.getParameterTypes()[0]));
				return;
			}
		}
		Field f = UBUtility.field(o.getClass(), name);
		if (f == null) {
			throw new IllegalArgumentException("no field " + name + " in " + o.getClass().getName());
		}
		f.set(o, convert(value, f.getType()));
	}

	/** The typed value in the field's type; a combo's item goes into a text field as its key. */
	private static Object convert(Object typed, Class<?> t) {
		if (typed == null || t.isInstance(typed)) {
			return typed;
		}
		String v = typed instanceof AFComboObj ? ((AFComboObj) typed).getKey() : String.valueOf(typed);
		if (t == int.class || t == Integer.class) {
			return Integer.valueOf(v);
		} else if (t == boolean.class || t == Boolean.class) {
			return Boolean.valueOf(v);
		} else if (t == char.class) {
			return v.isEmpty() ? ' ' : v.charAt(0);
		} else if (t == ADM.po.AFComboObj.class) {
			// a combo's choice: a GUID as key, with the text of the element it names; else a plain value
			ADM.po.PMTreeElement_B e = v.contains("#") ? cn.sgi.pf.ParmFactory.Factory.getItemByGUID(v) : null;
			String text = e == null ? v : e.getText();
			return new ADM.po.AFComboObj(v.contains("#") ? v : "", text, text, null);
		}
		return v;
	}

	/**
	 * An element as its text and GUID (one without text, as its own fields if they are set), another
	 * object as its set fields.
	 */
	private static String describe(Object o) {
		if (o instanceof ABTreeElement_I && (((ABTreeElement_I) o).getText() != null || values(o).isEmpty())) {
			ABTreeElement_I e = (ABTreeElement_I) o;
			return e.getText() + " [" + e.getGUID() + "]";
		}
		if (o == null || o.getClass().getName().startsWith("java.")) {
			return String.valueOf(o);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> f : values(o).entrySet()) {
			sb.append(sb.length() == 0 ? "" : " ").append(f.getKey()).append('=').append(String.valueOf(f.getValue()).replaceAll("\\n\\s*", ""));
		}
		return sb.toString();
	}

	/** A plain object's set fields by name, as a table shows its columns. */
	private static Map<String, Object> values(Object o) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Field f : o.getClass().getDeclaredFields()) {
			Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : UBUtility.getProperty(o, f.getName());
			if (v != null) {
				values.put(f.getName(), v);
			}
		}
		return values;
	}

	/** The cells of a table row: a tree element's text and GUID, else the object's set fields. */
	private static List<Object> cells(Object o) {
		if (o instanceof ABTreeElement_I) {
			return Arrays.asList(((ABTreeElement_I) o).getText(), ((ABTreeElement_I) o).getGUID());
		}
		return new ArrayList<Object>(values(o).values());
	}

	private void printTree(String wv, UBVDGUItree td) {
		out.println("tree " + wv + "/" + td.getUseCode());
		List roots = new ArrayList();
		Object in = td.gainIndata();
		if (in instanceof List) {
			roots.addAll((List) in);
		} else if (in != null) {
			roots.add(in);
		}
		for (Object r : roots) {
			printNode(r, "  ");
		}
	}

	private void printNode(Object n, String indent) {
		out.println(indent + describe(n));
		if (n instanceof ABTreeElement_I) {
			for (Object c : ((ABTreeElement_I) n).gainChildren()) {
				printNode(c, indent + "  ");
			}
		}
	}

	private void printWV(UBVDWV wv) {
		Object o = bound(wv);
		StringBuilder sb = new StringBuilder("wv " + wv.getUseCode());
		if (!wv.gainShowData().isEmpty()) {
			AFShowData sd = wv.gainShowData().get(0);
			sb.append(" <- ").append(sd.getBD().getClz()).append(':').append(sd.getBD().getInstanceName());
			UBStyleDes sty = wv.gainChildren().isEmpty() ? DSDForm.style(objFct, sd.getBD().getClz(), sd.getStyleName()) : null;
			if (sty != null) {
				out.println(sb + " style=" + sd.getStyleName() + (processorType == 'E' ? " (edit)" : ""));
				DSDForm.form(wv, sty, sd, o, processorType == 'E').forEach(out::println);
				return;
			}
		}
		for (Object c : wv.gainChildren()) {
			UBVDCtl ctl = (UBVDCtl) c;
			if (ctl.getField() != null) {
				sb.append(' ').append(ctl.getUseCode()).append('=').append(describe(show(ctl, o)));
			} else if (ctl instanceof UBVDImage) {
				sb.append(' ').append(ctl.getUseCode()).append('=').append(ctl.getCtl().getToolTipText());
			}
		}
		out.println(sb);
	}

	/** The bound object's value of the control's field, shown in the control's SWT Text if it has one. */
	private static Object show(UBVDCtl ctl, Object bound) {
		Object v = bound == null || ctl.getField() == null ? null : ctl instanceof UBVDGUIcheckButton ? flag(bound, ctl.getField()) : UBUtility.getProperty(bound, ctl.getField());
		if (ctl.getCtl() instanceof Text) {
			((Text) ctl.getCtl()).setText(v == null ? "" : v.toString());
		}
		return v;
	}

	/** A check button's flag: isName() of the bound object, else its property name. */
	private static Object flag(Object bound, String name) {
		try {
			return bound.getClass().getMethod("is" + name).invoke(bound);
		} catch (ReflectiveOperationException e) {
			return UBUtility.getProperty(bound, name);
		}
	}

	private UBVDWV view(String wv) {
		for (Object v : ucv.gainChildren()) {
			if (wv.equals(((UBVDWV) v).getUseCode())) {
				return (UBVDWV) v;
			}
		}
		return null;
	}

	private String nextAnswer() {
		return answers.poll();
	}

	/**
	 * Answers a JFace message dialog the code opened itself: the next scripted answer (a button's
	 * label or index), else its first button.
	 */
	private static void answerMessageDialog(Shell s) {
		if (s.isDisposed()) {
			return;
		}
		UCRunner r = (UCRunner) UBCG.VPPrsor;
		String answer = r.nextAnswer();
		List<Button> buttons = new ArrayList<Button>();
		collectButtons(s, buttons, true);
		Button pick = buttons.isEmpty() ? null : buttons.get(0);
		for (Button b : buttons) {
			if (b.getData().equals(0)) {
				pick = b;
			}
			if (answer != null && (answer.equals(b.getData().toString()) || answer.equals(b.getText()))) {
				pick = b;
				break;
			}
		}
		String msg = null;
		Field f = UBUtility.field(s.getData().getClass(), "message");
		try {
			msg = f == null ? null : (String) f.get(s.getData());
		} catch (IllegalAccessException e) {
			msg = null;
		}
		r.out.println("dialog \"" + s.getText() + "\" \"" + msg + "\" -> " + (pick == null ? "closed" : pick.getText()));
		if (pick == null) {
			s.close();
		} else {
			pick.notifyListeners(SWT.Selection, new Event());
		}
	}

	/** The buttons under c: a dialog's (those with an Integer id) or all. */
	private static void collectButtons(Composite c, List<Button> buttons, boolean dialog) {
		for (Control k : c.getChildren()) {
			if (k instanceof Button && (!dialog || k.getData() instanceof Integer)) {
				buttons.add((Button) k);
			} else if (k instanceof Composite) {
				collectButtons((Composite) k, buttons, dialog);
			}
		}
	}

	// ---- AFpiUCService_I ----

	public UBVDCtl getCtlDesByUseCode(String wv, String ctl) {
		UBVDWV v = view(wv);
		if (v == null) {
			return null;
		}
		for (Object c : v.gainChildren()) {
			if (ctl.equals(((UBVDCtl) c).getUseCode())) {
				return (UBVDCtl) c;
			}
		}
		return null;
	}

	public UBVDCtl gainCtlByUseCode(String ctl) {
		for (Object v : ucv.gainChildren()) {
			UBVDCtl c = getCtlDesByUseCode(((UBVDWV) v).getUseCode(), ctl);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	public UBVDCtl gainCtlByUseCode(String wv, String ctl) {
		return getCtlDesByUseCode(wv, ctl);
	}

	public void updataTableDes(UBVDGUItable td) {
		List rows = td.getInData();
		out.println("table " + td.getUseCode() + " " + td.getContainClz() + " style=" + td.getStyleName() + " rows="
				+ (rows == null ? 0 : rows.size()));
		UBStyleDes sty = DSDForm.style(objFct, td.getContainClz(), td.getStyleName());
		if (sty != null) {
			List<String> cols = new ArrayList<String>();
			DSDForm.fields(sty).forEach(f -> cols.add(DSDForm.label(f.getCtl(), f.getSC()) + " [" + f.getSC() + "]"));
			out.println("  columns: " + String.join(", ", cols));
		}
		for (int i = 0; rows != null && i < rows.size(); i++) {
			Object row = rows.get(i);
			out.println("  " + i + ": " + describe(row) + (row instanceof ABTreeElement_I && ((ABTreeElement_I) row).isSlt() ? " (selected)" : ""));
		}
	}

	public void updataTableInputData(String wv, String table, List rows) {
		UBVDGUItable td = (UBVDGUItable) getCtlDesByUseCode(wv, table);
		td.setInData(rows);
		updataTableDes(td);
	}

	public void updataTreeDes(UBVDGUItree td) {
		printTree(((UBVDWV) ((ABTreeElement_B) td).gainParent()).getUseCode(), td);
	}

	public void refreshTree(String wv, String tree) {
		UBVDCtl td = getCtlDesByUseCode(wv, tree);
		if (td == null) {
			out.println("refresh tree " + wv + "/" + tree + ": no such tree");
			return;
		}
		printTree(wv, (UBVDGUItree) td);
	}

	public void updataTreeInputData(String wv, String tree, Object in) {
		UBVDGUItree td = (UBVDGUItree) getCtlDesByUseCode(wv, tree);
		td.setIndata(in);
		printTree(wv, td);
	}

	public ABTreeElement_I[] getTreeSelection(String tree) {
		Object[] sel = selections.get(gainCtlByUseCode(tree));
		return sel == null ? null : Arrays.copyOf(sel, sel.length, ABTreeElement_I[].class);
	}

	/** Selects the element(s) in the tree, which fires the tree's selection listener. */
	public void toTreeSelection(String tree, Object sel) {
		Object[] elements = sel instanceof Object[] ? (Object[]) sel : new Object[] { sel };
		out.println("tree selection " + tree + " " + describe(elements[0]));
		try {
			fireSelection(gainCtlByUseCode(tree), 0, elements);
		} catch (Exception e) {
			out.println("error " + e);
		}
	}

	public void deleteRoot(String wv, String tree, ABTreeElement_I root) {
		UBVDGUItree td = (UBVDGUItree) getCtlDesByUseCode(wv, tree);
		Object in = td.gainIndata();
		if (in instanceof List) {
			((List) in).remove(root);
		} else if (in == root) {
			td.setIndata(null);
		}
		printTree(wv, td);
	}

	public void changeWindowShowData(String wv, List<AFShowData> sds) {
		UBVDWV v = getWVwithNewData(wv, sds);
		if (v != null) {
			printWV(v);
		}
	}

	/** Binds the view to (a copy of) the show data, without drawing it; no show data (null) clears it. */
	public UBVDWV getWVwithNewData(String wv, List<AFShowData> sds) {
		UBVDWV v = view(wv);
		List<AFShowData> copy = new ArrayList<AFShowData>();
		for (AFShowData sd : sds == null ? copy : sds) {
			copy.add(showData(sd.getBD().getClz(), sd.getBD().getInstanceName(), sd.getStyleName()));
			out.println("showdata " + wv + " <- " + sd.getBD().getClz() + ":" + sd.getBD().getInstanceName() + " style="
					+ sd.getStyleName());
		}
		if (v != null) {
			v.setShowData(copy);
		}
		return v;
	}

	/** The control of the view that shows member bd.members of the object the view is bound to as bd. */
	public UBVDCtl gainCtlByBD(UBVDWV wv, AFBindingData bd) {
		for (AFShowData sd : wv.gainShowData()) {
			if (sd.getBD().getInstanceName().equals(bd.getInstanceName()) && sd.getBD().getClz().equals(bd.getClz())) {
				for (Object c : wv.gainChildren()) {
					if (bd.getMembers() != null && bd.getMembers().equals(((UBVDCtl) c).getField())) {
						return (UBVDCtl) c;
					}
				}
			}
		}
		return null;
	}

	/** Draws the view again from its description: its values and the items of its combos. */
	public void reDrawWV(UBVDWV wv) {
		printWV(wv);
		for (Object c : wv.gainChildren()) {
			if (c instanceof UBVDGUIcombo && !((UBVDGUIcombo) c).getItems().isEmpty()) {
				List<String> keys = new ArrayList<String>();
				for (AFKeyValue kv : ((UBVDGUIcombo) c).getItems()) {
					keys.add(kv.getKey());
				}
				out.println("  combo " + ((UBVDCtl) c).getUseCode() + " " + keys);
			}
		}
	}

	/** Redraws a view whose controls were replaced: its own and the custom ones added at run time. */
	public void reDrawAlterantedWV(UBVDWV wv) {
		StringBuilder sb = new StringBuilder("redraw wv " + wv.getUseCode() + ":");
		for (UBVDCtl c : wv.gainCustomCTLs()) {
			sb.append(' ').append(c.getUseCode()).append(" (").append(c.getClass().getSimpleName()).append(')');
		}
		out.println(sb);
	}

	/** 'E': the designer's edit mode, in which a DSD-style view writes its layout back (runner.DSDForm). */
	public void setProcessorType(char type) {
		processorType = type;
	}

	public void setProcessorTypeToNormal() {
		processorType = 'N';
	}

	/** Shows the view's bound values again, and the rows of its tables when the view is bound to a list; a table's code stands for its view. */
	public void refreshWV(String wv) {
		UBVDWV v = view(wv);
		UBVDCtl c = v == null ? gainCtlByUseCode(wv) : null;
		v = c == null ? v : (UBVDWV) ((ABTreeElement_B) c).gainParent();
		if (v == null) {
			out.println("refresh wv " + wv + ": no such view");
			return;
		}
		printWV(v);
		for (Object t : v.gainChildren()) {
			if (t instanceof UBVDGUItable && bound(v) instanceof List) {
				((UBVDGUItable) t).setInData((List) bound(v));
				updataTableDes((UBVDGUItable) t);
			}
		}
	}

	public void refreshCtl(String ctl) {
		UBVDCtl c = gainCtlByUseCode(ctl);
		Object v = c == null ? null : show(c, bound((UBVDWV) ((ABTreeElement_B) c).gainParent()));
		out.println("refresh ctl " + ctl + " = " + describe(v));
	}

	public void changeTabItem(String tabItem) {
		Item item = tabItems.get(tabItem);
		if (item instanceof CTabItem) {
			((CTabItem) item).getParent().setSelection((CTabItem) item);
		} else if (item != null) {
			((TabItem) item).getParent().setSelection((TabItem) item);
		}
		out.println("tab " + tabItem + (item == null ? " (no such tab)" : ""));
	}

	public Object gainData(String key) {
		return data.get(key);
	}

	public void putData(String key, Object value) {
		data.put(key, value);
	}

	public void popInformationDialog(String title, String msg) {
		out.println("dialog info \"" + title + "\" \"" + msg + "\" -> " + answerOr("OK"));
	}

	public void popErrorDialog(String title, String msg) {
		out.println("dialog error \"" + title + "\" \"" + msg + "\" -> " + answerOr("OK"));
	}

	private String answerOr(String dft) {
		String a = nextAnswer();
		return a == null ? dft : a;
	}

	public int popCustomDialog(String title, String msg, BTMsgIcon icon, String[] buttons, int dft) {
		String a = nextAnswer();
		int pick = dft;
		for (int i = 0; a != null && i < buttons.length; i++) {
			if (a.equals(String.valueOf(i)) || a.equals(buttons[i])) {
				pick = i;
			}
		}
		out.println("dialog " + icon + " \"" + title + "\" \"" + msg + "\" " + Arrays.toString(buttons) + " -> " + buttons[pick]);
		return pick;
	}

	public void popDetailErrorDialog(String title, String msg, String detail, BTErrMsgs msgs) {
		out.println("dialog detail-error \"" + title + "\" \"" + msg + "\" " + detail + " -> " + answerOr("OK"));
	}

	private String pathAnswer(String kind, String title) {
		String a = nextAnswer();
		// a real dialog hands back an absolute path: a relative answer is taken from the working directory
		String path = a == null || a.equals("cancel") ? null : new File(a).getAbsolutePath();
		out.println("dialog " + kind + " \"" + title + "\" -> " + path);
		return path;
	}

	public String popDirectoryDialog(String title, String startDir) {
		return pathAnswer("directory", title);
	}

	public String popFileDialog(String title, String defaultName, String filters) {
		return pathAnswer("file", title);
	}

	public void popupUID(String uid, UBExcObj exc) {
		popupUID(uid, exc, true);
	}

	/** Opens the screen uid as a modal popup sharing this object factory; the script goes on inside it until it closes. */
	public void popupUID(String uid, UBExcObj exc, boolean modal) {
		popup(uid, null, "@ExcObj", exc);
	}

	/** Opens the screen uid as a modal popup whose data holds value under key. */
	private void popup(String uid, String startPrm, String key, Object value) {
		UCRunner p = new UCRunner(out, script, answers, objFct);
		p.popup = true;
		p.startPrm = startPrm;
		p.putData(key, value);
		try {
			p.open(uid, shell);
			p.runScript();
		} catch (Exception e) {
			out.println("error " + e);
		} finally {
			if (!p.shell.isDisposed()) {
				p.shell.dispose();
			}
		}
	}

	/** Closes this popup; in the main window it does nothing. */
	public void closeUIDDlg() {
		closed = popup;
		out.println("close " + ucv.getUseCode() + (popup ? "" : ": not a popup, nothing closed"));
	}

	public void refreshWVbyData(String wv) {
		refreshWV(wv);
	}

	/** Shows again the list the table's view is bound to, as it now stands in the object factory. */
	public void upDataTable(String table) {
		UBVDGUItable td = (UBVDGUItable) gainCtlByUseCode(table);
		Object rows = bound((UBVDWV) ((ABTreeElement_B) td).gainParent());
		td.setInData(rows instanceof List ? (List) rows : null);
		updataTableDes(td);
	}

	/** The rows ticked in this table that it still shows, else the row last picked; empty when none. */
	public Object[] getTableSelection(String table) {
		UBVDGUItable td = (UBVDGUItable) gainCtlByUseCode(table);
		List<Object> ticked = new ArrayList<Object>();
		for (Object row : td.getInData() == null ? new ArrayList<Object>() : td.getInData()) {
			if (ticks.getOrDefault(td, new ArrayList<Object>()).contains(row)) {
				ticked.add(row);
			}
		}
		Object[] sel = selections.get(td);
		return !ticked.isEmpty() || sel == null ? ticked.toArray() : sel;
	}

	/** Shows the view; the buttons that code drew itself into it are listed (their tooltip beside). */
	public void changeStackLayout(String wv) {
		List<Button> drawn = new ArrayList<Button>();
		if (view(wv) != null) {
			collectButtons((Composite) view(wv).getCtl(), drawn, false);
		}
		out.println("stack " + wv);
		for (Button b : drawn) {
			out.println("  [" + b.getText() + "]" + (b.getToolTipText() == null ? "" : " " + b.getToolTipText()));
		}
	}

	/** Redraws the view read-only ('R': typing into it is refused) or editable ('M'). */
	public void reDrawWV(char mode, String wv) {
		readOnly.remove(wv);
		if (mode == 'R') {
			readOnly.add(wv);
		}
		out.println("redraw " + wv + (mode == 'R' ? " read-only" : " editable"));
	}

	/** The leaves among the tree's selected elements. */
	public ABTreeElement_I[] getTreeLeafSelection(String tree) {
		List<ABTreeElement_I> leaves = new ArrayList<ABTreeElement_I>();
		for (ABTreeElement_I e : getTreeSelection(tree) == null ? new ABTreeElement_I[0] : getTreeSelection(tree)) {
			if (!e.hasChildren()) {
				leaves.add(e);
			}
		}
		return leaves.toArray(new ABTreeElement_I[0]);
	}

	public boolean popConfirmDialog(String title, String msg) {
		String a = nextAnswer();
		boolean yes = a == null || a.equals("0") || a.equalsIgnoreCase("OK");
		out.println("dialog confirm \"" + title + "\" \"" + msg + "\" -> " + (yes ? "OK" : "Cancel"));
		return yes;
	}

	/** A disabled button refuses the script's presses until it is enabled again. */
	public void setCtlEnabled(String wv, String ctl, boolean enabled) {
		disabled.remove(ctl);
		if (!enabled) {
			disabled.add(ctl);
		}
		out.println("enabled " + wv + "/" + ctl + " = " + enabled);
	}

	/** Shows the file (or page: a URL with a scheme) in the browser control: its lines as they are now. */
	public void setURL(String browserCtl, String url) {
		out.println("url " + browserCtl + " = " + url);
		try {
			for (String l : lines(url.matches("[a-z]{2,}:.*") ? new java.net.URL(url).openStream() : Files.newInputStream(new File(url).toPath()))) {
				out.println("  " + l);
			}
		} catch (IOException e) {
			out.println("  (cannot read: " + e + ")");
		}
	}

	public UBVDUCV getMainUCV() {
		return ucv;
	}

	public UBWVinfo getWVinfo(String wv) {
		UBVDWV v = view(wv);
		return v == null ? null : new UBWVinfo(v, (Composite) v.getCtl());
	}

	public Display getDisplay() {
		return Display.getDefault();
	}

	public void forceFocus(Control ctl) {
		ctl.forceFocus();
	}

	public void setCtlEnabled(String ctl, boolean enabled) {
		UBVDCtl c = gainCtlByUseCode(ctl);
		setCtlEnabled(c == null ? "" : ((UBVDWV) ((ABTreeElement_B) c).gainParent()).getUseCode(), ctl, enabled);
	}

	/** Writes the table's rows to an .xls file, one row a line: the row's values (text and GUID of a tree element). */
	public int table2Excel(String file, String wv, char c1, char c2, String table, char c3) {
		UBVDGUItable td = (UBVDGUItable) getCtlDesByUseCode(wv, table);
		if (td == null) {
			td = (UBVDGUItable) gainCtlByUseCode(table);
		}
		try {
			WritableWorkbook book = Workbook.createWorkbook(new File(file));
			WritableSheet sheet = book.createSheet(table, 0);
			List rows = td.getInData() == null ? new ArrayList() : td.getInData();
			for (int r = 0; r < rows.size(); r++) {
				List<Object> cells = cells(rows.get(r));
				for (int c = 0; c < cells.size(); c++) {
					sheet.addCell(new Label(c, r, String.valueOf(cells.get(c))));
				}
			}
			book.write();
			book.close();
			out.println("excel " + file + " rows=" + rows.size());
			return 0;
		} catch (Exception e) {
			out.println("error " + e);
			return -1;
		}
	}

	/** Draws a description (a preview) into the composite: a label for each item in show order. */
	public void getScreen(Composite cps, UBVDWV desc) {
		for (Control c : cps.getChildren()) {
			c.dispose();
		}
		List<String> items = new ArrayList<String>(desc.gainSOrder().getSIOrder());
		if (items.isEmpty()) {
			collectCodes(desc, items, "");
		}
		for (String i : items) {
			new org.eclipse.swt.widgets.Label(cps, SWT.NONE).setText(i);
		}
		cps.layout();
		out.println("drawn " + desc.getUseCode() + " in " + cps.getData("UseCode") + ": " + items);
	}

	private static void collectCodes(ABTreeElement_B desc, List<String> codes, String indent) {
		for (Object c : desc.gainChildren()) {
			codes.add(indent + ((UBVDCtl) c).getUseCode());
			collectCodes((ABTreeElement_B) c, codes, indent + "-");
		}
	}

	public void refreshTable(String wv, String table) {
		updataTableDes((UBVDGUItable) getCtlDesByUseCode(wv, table));
	}


}
