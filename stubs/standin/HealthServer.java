package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the health app's content server (http://api.example/CloudService/health): it
 * answers the XML requests of the data layer (each names its operation, see
 * src/main/resources/tv/huan/health/xmlreq) from the data set in health-data.xml. Family roles
 * live in memory, so a save or a reset shows in the next role list. An unknown id gives an empty
 * list; a request it cannot read gives result code 1, a save of an unknown role, head or age
 * result code 2. Its images are served by ContentServer from files/health/.
 */
public final class HealthServer {
	/**
	 * Answers a JSON request (the ad overlay posts JSON to the same address) with JSON text; null,
	 * or no answer, gives 404.
	 */
	public static volatile UnaryOperator<String> json;

	private static Element data;
	private static String images;
	private static final List<Role> roles = new ArrayList<>();

	private HealthServer() {
	}

	/** Loads the data set and answers the content address; ContentServer.start() calls it. */
	public static synchronized void install() throws IOException {
		try (InputStream in = HealthServer.class.getResourceAsStream("health-data.xml")) {
			data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("health-data.xml: " + e, e);
		}
		images = data.getAttribute("images");
		roles.clear();
		for (Element r : children(first(data, "roles"), "role")) {
			Role role = new Role(r.getAttribute("id"));
			if (!r.getAttribute("name").isEmpty()) {
				role.set(r.getAttribute("name"), r.getAttribute("head"), r.getAttribute("age"),
						split(r.getAttribute("states")), r.getAttribute("plan"));
			}
			roles.add(role);
		}
		ContentServer.handle("/CloudService/health", HealthServer::serve);
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String body = ContentServer.body(exchange);
		if (body.trim().startsWith("{")) {
			UnaryOperator<String> handler = json;
			String reply = handler == null ? null : handler.apply(body);
			if (reply == null) {
				ContentServer.reply(exchange, 404, "text/plain", "no JSON service");
			} else {
				ContentServer.reply(exchange, 200, "application/json;charset=UTF-8", reply);
			}
			return;
		}
		ContentServer.reply(exchange, 200, "text/xml;charset=UTF-8", answer(body));
	}

	/** The reply to one XML request. */
	static synchronized String answer(String request) {
		String op = "";
		Out out = new Out();
		String code = "0";
		String msg = "ok";
		try {
			Element req;
			try {
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				builder.setErrorHandler(new DefaultHandler());
				Document doc = builder.parse(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)));
				req = doc.getDocumentElement();
			} catch (Exception e) {
				throw new Failure("1", "malformed request");
			}
			op = req.getAttribute("operation");
			Map<String, String> p = new HashMap<>();
			Element param = first(req, "param");
			if (!"request".equals(req.getTagName()) || param == null) {
				throw new Failure("1", "malformed request");
			}
			for (Element e : children(param, null)) {
				p.put(e.getTagName(), e.getTextContent().trim());
			}
			operation(op, p, out);
		} catch (Failure f) {
			out = new Out();
			code = f.code;
			msg = f.getMessage();
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><result reqCode=\"" + clean(op)
				+ "\" resultCode=\"" + code + "\" resultMsg=\"" + msg + "\"/>" + out + "</root>";
	}

	private static void operation(String op, Map<String, String> p, Out out) throws Failure {
		switch (op) {
		case "FAMILY_INDEX":
			familyIndex(out);
			break;
		case "VIDEO_INDEX":
			index(out, "videos", "videos", "video", "GuidesVideoListActivity");
			break;
		case "SUBJECT_INDEX":
			index(out, "gallery", "subjects", "subject", "InfoDetailActivity");
			break;
		case "VIDEO_CATE_LIST":
			list(out, "videos", "videos", "video", "GuidesVideoListActivity", p);
			break;
		case "SUBJECT_CATE_LIST":
			list(out, "gallery", "subjects", "subject", "InfoDetailActivity", p);
			break;
		case "VIDEO_RECOMMEND_LIST":
			recommend(out, "videos", "GuidesVideoListActivity", need(p, "cateId"));
			break;
		case "SUBJECT_RECOMMEND_LIST":
			recommend(out, "gallery", "InfoDetailActivity", need(p, "cateId"));
			break;
		case "VIDEO_DETAIL_LIST":
			videoDetail(out, need(p, "videoId"));
			break;
		case "SUBJECT_DETAIL_LIST":
			subjectDetail(out, need(p, "subjectId"));
			break;
		case "GUIDE_DETAIL":
			guideDetail(out, need(p, "videoId"));
			break;
		case "FAMILY_DETAIL":
			familyDetail(out, need(p, "cateid"), need(p, "itemid"));
			break;
		case "TODAY_RECOMMEND":
			ranking(out, need(p, "cateId"), 0);
			break;
		case "COMING_NEXT_WEEK":
			ranking(out, need(p, "cateId"), 1);
			break;
		case "SELECTION_LAST_WEEK":
			ranking(out, need(p, "cateId"), -1);
			break;
		case "HEAD_LIST":
			headList(out, number(p, "page"), number(p, "count"));
			break;
		case "FAMILY_ROLE_LIST":
			roleList(out, number(p, "page"), number(p, "count"));
			break;
		case "FAMILY_ROLE_SAVE":
			roleSave(p);
			break;
		case "ROLE_RESET":
			role(need(p, "cateId")).set(null, null, null, new ArrayList<>(), null);
			break;
		case "PROGRAMME_FAVORITE_INDEX":
			favoriteIndex(out);
			break;
		case "PROGRAM_LIST":
			programList(out, p);
			break;
		case "PROGRAM_INFO":
			programInfo(out, need(p, "programmeId"));
			break;
		default:
			throw new Failure("1", "unknown operation");
		}
	}

	// ---- family: roles are the home page's categories, articles follow their health states

	private static void familyIndex(Out out) {
		int preview = Integer.parseInt(first(data, "family").getAttribute("preview"));
		out.open("cates", "num", "" + roles.size(), "count", "" + roles.size());
		for (Role role : roles) {
			List<Element> articles = roleArticles(role);
			List<Element> shown = articles.subList(0, Math.min(preview, articles.size()));
			out.open("cate", "id", role.id, "title", role.name(), "description", role.description(),
					"publishDate", today(0), "img", role.headUrl(), "startParam", "RankingActivity|" + role.id);
			out.open("items", "count", "" + shown.size(), "total", "" + articles.size());
			for (Element a : shown) {
				article(out, a, "item");
			}
			out.close("items").close("cate");
		}
		out.close("cates");
	}

	private static void ranking(Out out, String roleId, int week) {
		Role role = findRole(roleId);
		if (role == null) {
			return;
		}
		for (String stateId : role.statesOrGeneral().subList(0, Math.min(3, role.statesOrGeneral().size()))) {
			Element state = byId(first(data, "states"), stateId);
			List<Element> items = new ArrayList<>();
			for (Element a : stateArticles(stateId)) {
				if (Integer.parseInt(a.getAttribute("week")) == week) {
					items.add(a);
				}
			}
			out.open("cate", "id", stateId, "title", state.getTextContent(), "description",
					state.getAttribute("description"), "img", images + state.getAttribute("img"),
					"currentDate", today(0));
			out.open("items", "count", "" + items.size(), "total", "" + items.size());
			for (Element a : items) {
				article(out, a, "item");
			}
			out.close("items").close("cate");
		}
	}

	private static void familyDetail(Out out, String cateId, String itemId) {
		Role role = findRole(cateId);
		List<Element> articles = role != null ? roleArticles(role)
				: byId(first(data, "states"), cateId) != null ? stateArticles(cateId) : new ArrayList<>();
		if (articles.stream().noneMatch(a -> a.getAttribute("id").equals(itemId))) {
			return;
		}
		for (Element a : articles) {
			out.open("item", "selected", "" + a.getAttribute("id").equals(itemId));
			out.leaf("id", a.getAttribute("id")).leaf("title", a.getAttribute("title"))
					.leaf("description", a.getTextContent()).leaf("smallImageUrl", articleImage(a))
					.leaf("bigImageUrl", articleImage(a));
			out.close("item");
		}
	}

	private static void article(Out out, Element a, String tag) {
		out.open(tag).leaf("id", a.getAttribute("id")).leaf("title", a.getAttribute("title"))
				.leaf("description", a.getTextContent()).leaf("smallImageUrl", articleImage(a))
				.leaf("bigImageUrl", articleImage(a))
				.leaf("publishDate", today(7 * Integer.parseInt(a.getAttribute("week"))))
				.leaf("startParam", "FamilyDetailActivity|" + a.getAttribute("id")).close(tag);
	}

	private static String articleImage(Element a) {
		return images + byId(first(data, "states"), a.getAttribute("state")).getAttribute("img");
	}

	private static List<Element> stateArticles(String stateId) {
		List<Element> list = new ArrayList<>();
		for (Element a : children(first(data, "family"), "article")) {
			if (a.getAttribute("state").equals(stateId)) {
				list.add(a);
			}
		}
		return list;
	}

	/** The articles of the role's health states, taken from each state in turn. */
	private static List<Element> roleArticles(Role role) {
		List<List<Element>> lists = new ArrayList<>();
		for (String s : role.statesOrGeneral()) {
			lists.add(stateArticles(s));
		}
		List<Element> all = new ArrayList<>();
		for (int i = 0; lists.stream().anyMatch(l -> !l.isEmpty()); i = (i + 1) % lists.size()) {
			if (!lists.get(i).isEmpty()) {
				all.add(lists.get(i).remove(0));
			}
		}
		return all;
	}

	// ---- roles

	private static void headList(Out out, int page, int count) {
		List<Element> all = children(first(data, "heads"), "head");
		List<Element> heads = page(all, page, count);
		out.open("heads", "num", "" + heads.size(), "count", "" + all.size());
		for (Element h : heads) {
			out.open("head").leaf("id", h.getAttribute("id")).leaf("imgUrl", images + h.getAttribute("img"))
					.leaf("name", h.getTextContent()).close("head");
		}
		out.close("heads");
	}

	private static void roleList(Out out, int page, int count) {
		List<Role> shown = page(roles, page, count);
		out.open("roles", "num", "" + shown.size(), "count", "" + roles.size());
		for (Role role : shown) {
			out.open("role").leaf("id", role.id).leaf("name", role.name());
			out.open("head").leaf("id", role.head()).leaf("imgUrl", role.headUrl()).close("head");
			out.open("ageCate");
			for (Element age : children(first(data, "ages"), "age")) {
				choice(out, "age", age.getAttribute("id"), age.getTextContent(), age.getAttribute("id").equals(role.age));
			}
			out.close("ageCate").open("sicknessCate");
			for (Element state : children(first(data, "states"), "state")) {
				String id = state.getAttribute("id");
				choice(out, "sickness", id, state.getTextContent(), role.states.contains(id));
			}
			out.close("sicknessCate").open("orders");
			for (Element plan : children(first(data, "plans"), "plan")) {
				out.open("order", "isSelect", "" + plan.getTextContent().equals(role.plan))
						.text(plan.getTextContent()).close("order");
			}
			out.close("orders").close("role");
		}
		out.close("roles");
	}

	private static void choice(Out out, String tag, String id, String name, boolean selected) {
		out.open(tag, "isSelect", "" + selected).leaf("id", id).leaf("name", name).close(tag);
	}

	private static void roleSave(Map<String, String> p) throws Failure {
		Role role = role(need(p, "id"));
		String head = need(p, "headId");
		String age = need(p, "age");
		List<String> states = split(need(p, "sicknessids"));
		String plan = need(p, "order");
		boolean plans = children(first(data, "plans"), "plan").stream().anyMatch(e -> e.getTextContent().equals(plan));
		if (byId(first(data, "heads"), head) == null || byId(first(data, "ages"), age) == null || !plans) {
			throw new Failure("2", "unknown head, age or plan");
		}
		for (String s : states) {
			if (byId(first(data, "states"), s) == null) {
				throw new Failure("2", "unknown health state");
			}
		}
		role.set(need(p, "name"), head, age, states, plan);
	}

	private static Role role(String id) throws Failure {
		Role role = findRole(id);
		if (role == null) {
			throw new Failure("2", "unknown role");
		}
		return role;
	}

	private static Role findRole(String id) {
		for (Role role : roles) {
			if (role.id.equals(id)) {
				return role;
			}
		}
		return null;
	}

	/** A family member; unset (name null) until saved. */
	private static final class Role {
		final String id;
		String name;
		String head;
		String age;
		List<String> states = new ArrayList<>();
		String plan;

		Role(String id) {
			this.id = id;
		}

		void set(String name, String head, String age, List<String> states, String plan) {
			this.name = name;
			this.head = head;
			this.age = age;
			this.states = states;
			this.plan = plan;
		}

		String name() {
			return name != null ? name : first(data, "roles").getAttribute("unsetName");
		}

		String head() {
			return name != null ? head : first(data, "roles").getAttribute("unsetHead");
		}

		String headUrl() {
			Element h = byId(first(data, "heads"), head);
			return images + (name != null && h != null ? h.getAttribute("img")
					: first(data, "roles").getAttribute("unsetImg"));
		}

		List<String> statesOrGeneral() {
			if (!states.isEmpty()) {
				return states;
			}
			List<Element> all = children(first(data, "states"), "state");
			return Arrays.asList(all.get(all.size() - 1).getAttribute("id"));
		}

		String description() {
			StringBuilder sb = new StringBuilder();
			for (String s : statesOrGeneral()) {
				sb.append(sb.length() > 0 ? "、" : "").append(byId(first(data, "states"), s).getTextContent());
			}
			return plan == null ? sb.toString() : sb + " · " + plan;
		}
	}

	// ---- videos and gallery: categories of entries

	private static void index(Out out, String section, String listTag, String tag, String screen) {
		Element sec = first(data, section);
		int preview = Integer.parseInt(sec.getAttribute("preview"));
		List<Element> cates = children(sec, "cate");
		out.open("cates", "num", "" + cates.size(), "count", "" + cates.size());
		for (Element cate : cates) {
			List<Element> entries = children(cate, tag);
			cate(out, cate);
			out.open(listTag, "count", "" + Math.min(preview, entries.size()), "total", "" + entries.size());
			for (Element e : entries.subList(0, Math.min(preview, entries.size()))) {
				entry(out, e, tag, "title", screen);
			}
			out.close(listTag).close("cate");
		}
		out.close("cates");
	}

	private static void list(Out out, String section, String listTag, String tag, String screen,
			Map<String, String> p) throws Failure {
		String cateId = need(p, "cateId");
		int page = number(p, "page");
		int count = number(p, "count");
		Element cate = byId(first(data, section), cateId);
		List<Element> entries = cate == null ? new ArrayList<>() : children(cate, tag);
		List<Element> shown = page(entries, page, count);
		if (cate == null) {
			out.open("cate", "id", cateId);
		} else {
			cate(out, cate);
		}
		out.leaf("page", "" + page);
		out.open(listTag, "count", "" + shown.size(), "total", "" + entries.size());
		for (Element e : shown) {
			entry(out, e, tag, "name", screen);
		}
		out.close(listTag).close("cate");
	}

	private static void recommend(Out out, String section, String screen, String cateId) {
		Element cate = byId(first(data, section), cateId);
		List<Element> shown = new ArrayList<>();
		if (cate == null) {
			out.open("cate", "id", cateId);
		} else {
			cate(out, cate);
			for (String id : split(cate.getAttribute("recommend"))) {
				shown.add(byId(cate, id));
			}
		}
		out.open("items", "count", "" + shown.size(), "total", "" + shown.size());
		for (Element e : shown) {
			entry(out, e, "item", "name", screen);
		}
		out.close("items").close("cate");
	}

	private static void cate(Out out, Element cate) {
		out.open("cate", "id", cate.getAttribute("id"), "title", cate.getAttribute("title"), "description",
				cate.getAttribute("description"), "img", images + cate.getAttribute("img"));
	}

	private static void entry(Out out, Element e, String tag, String titleTag, String screen) {
		String img = images + ((Element) e.getParentNode()).getAttribute("img");
		String id = e.getAttribute("id");
		out.open(tag).leaf("id", id).leaf(titleTag, e.getAttribute("title"))
				.leaf("description", description(e)).leaf("smallImageUrl", img).leaf("bigImageUrl", img)
				.leaf("startParam", screen + "|" + id);
		if (e.getTagName().equals("video")) {
			out.leaf("videoUrl", id + "_1.ts");
		}
		out.close(tag);
	}

	/** A video's text, or a subject's first page. */
	private static String description(Element e) {
		List<Element> pages = children(e, "page");
		return pages.isEmpty() ? e.getTextContent() : pages.get(0).getTextContent();
	}

	private static void videoDetail(Out out, String videoId) {
		Element video = find("videos", "video", videoId);
		int n = video == null ? 0 : Integer.parseInt(video.getAttribute("episodes"));
		out.open("videoDetailList", "num", "" + n, "count", "" + n);
		for (int i = 1; i <= n; i++) {
			String img = images + ((Element) video.getParentNode()).getAttribute("img");
			out.open("videoDetail").leaf("id", videoId + "_" + i)
					.leaf("title", video.getAttribute("title") + " 第" + i + "集").leaf("videoUrl", videoId + "_" + i + ".ts")
					.leaf("description", video.getTextContent()).leaf("smallImageUrl", img).leaf("bigImageUrl", img)
					.close("videoDetail");
		}
		out.close("videoDetailList");
	}

	private static void subjectDetail(Out out, String subjectId) {
		Element subject = find("gallery", "subject", subjectId);
		List<Element> pages = subject == null ? new ArrayList<>() : children(subject, "page");
		out.open("subjectDetailList", "num", "" + pages.size(), "count", "" + pages.size());
		for (int i = 0; i < pages.size(); i++) {
			String img = images + ((Element) subject.getParentNode()).getAttribute("img");
			out.open("subjectDetail").leaf("id", subjectId + "_" + (i + 1)).leaf("title", subject.getAttribute("title"))
					.leaf("description", pages.get(i).getTextContent()).leaf("smallImageUrl", img)
					.leaf("bigImageUrl", img).close("subjectDetail");
		}
		out.close("subjectDetailList");
	}

	private static void guideDetail(Out out, String videoId) {
		Element video = find("videos", "video", videoId);
		if (video == null) {
			return;
		}
		Element cate = (Element) video.getParentNode();
		String img = images + cate.getAttribute("img");
		out.open("video").leaf("id", videoId).leaf("name", video.getAttribute("title"))
				.leaf("description", video.getTextContent()).leaf("smallImageUrl", img).leaf("medialImageUrl", img)
				.leaf("bigImageUrl", img).leaf("publishDate", today(0)).leaf("cateId", cate.getAttribute("id"))
				.close("video");
	}

	// ---- programmes

	private static void favoriteIndex(Out out) {
		Element sec = first(data, "programmes");
		int preview = Integer.parseInt(sec.getAttribute("preview"));
		List<Element> cates = children(sec, "cate");
		out.open("cates", "num", "" + cates.size(), "count", "" + cates.size());
		for (Element cate : cates) {
			List<Element> list = children(cate, "programme");
			out.open("cate", "id", cate.getAttribute("id"), "title", cate.getAttribute("title"), "description",
					cate.getAttribute("description"), "logoUrl", images + cate.getAttribute("logo"));
			programmes(out, "programmes", list.subList(0, Math.min(preview, list.size())), list.size());
			out.close("cate");
		}
		out.close("cates");
	}

	private static void programList(Out out, Map<String, String> p) throws Failure {
		String cateId = need(p, "cateId");
		int page = number(p, "page");
		int count = number(p, "count");
		Element cate = byId(first(data, "programmes"), cateId);
		List<Element> list = cate == null ? new ArrayList<>() : children(cate, "programme");
		if (cate == null) {
			out.open("cate", "id", cateId);
		} else {
			out.open("cate", "id", cateId, "title", cate.getAttribute("title"), "logoUrl",
					images + cate.getAttribute("logo"));
		}
		out.leaf("page", "" + page);
		programmes(out, "programmes", page(list, page, count), list.size());
		out.close("cate");
	}

	private static void programInfo(Out out, String programmeId) {
		Element programme = find("programmes", "programme", programmeId);
		if (programme == null) {
			return;
		}
		Element cate = (Element) programme.getParentNode();
		out.open("cate", "id", cate.getAttribute("id"), "name", cate.getAttribute("title"));
		programmeLeaves(out, programme);
		List<Element> others = new ArrayList<>(children(cate, "programme"));
		others.remove(programme);
		programmes(out, "recommendList", others.subList(0, Math.min(3, others.size())), others.size());
		out.close("cate");
	}

	private static void programmes(Out out, String listTag, List<Element> shown, int total) {
		out.open(listTag, "count", "" + shown.size(), "total", "" + total);
		for (Element e : shown) {
			out.open("programme");
			programmeLeaves(out, e);
			out.close("programme");
		}
		out.close(listTag);
	}

	private static void programmeLeaves(Out out, Element e) {
		Element cate = (Element) e.getParentNode();
		out.leaf("id", e.getAttribute("id")).leaf("title", e.getAttribute("title")).leaf("stage", e.getAttribute("stage"))
				.leaf("content", e.getTextContent()).leaf("specialistInfo", e.getAttribute("specialistInfo"))
				.leaf("office", e.getAttribute("office")).leaf("hospital", e.getAttribute("hospital"))
				.leaf("specialistName", e.getAttribute("specialist"))
				.leaf("specialistImageUrl", images + cate.getAttribute("specialistImg"))
				.leaf("contentImageUrl", images + cate.getAttribute("logo")).leaf("publishDate", e.getAttribute("date"));
	}

	// ---- helpers

	private static <T> List<T> page(List<T> all, int page, int count) {
		int from = Math.min(all.size(), (page - 1) * count);
		return all.subList(from, Math.min(all.size(), from + count));
	}

	private static String need(Map<String, String> p, String key) throws Failure {
		String value = p.get(key);
		if (value == null || value.isEmpty()) {
			throw new Failure("1", "missing " + key);
		}
		return value;
	}

	private static int number(Map<String, String> p, String key) throws Failure {
		try {
			int n = Integer.parseInt(need(p, key));
			if (n >= 1) {
				return n;
			}
		} catch (NumberFormatException e) {
			// falls through to the failure
		}
		throw new Failure("1", "bad " + key);
	}

	private static String today(int days) {
		return LocalDate.now().plusDays(days).toString();
	}

	private static List<String> split(String ids) {
		List<String> list = new ArrayList<>();
		for (String s : ids.split(",")) {
			if (!s.trim().isEmpty()) {
				list.add(s.trim());
			}
		}
		return list;
	}

	private static Element find(String section, String tag, String id) {
		for (Element cate : children(first(data, section), "cate")) {
			Element e = byId(cate, id);
			if (e != null && e.getTagName().equals(tag)) {
				return e;
			}
		}
		return null;
	}

	private static Element byId(Element parent, String id) {
		for (Element e : children(parent, null)) {
			if (e.getAttribute("id").equals(id)) {
				return e;
			}
		}
		return null;
	}

	private static Element first(Element parent, String tag) {
		List<Element> list = children(parent, tag);
		return list.isEmpty() ? null : list.get(0);
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** Markup characters become full-width, so a reply needs no entities. */
	private static String clean(String s) {
		return s.replace('&', '＆').replace('<', '＜').replace('>', '＞').replace('"', '＂');
	}

	/** A reply body, written without whitespace between elements (the app keeps leaf text as is). */
	private static final class Out {
		private final StringBuilder sb = new StringBuilder();

		Out open(String tag, String... attributes) {
			sb.append('<').append(tag);
			for (int i = 0; i + 1 < attributes.length; i += 2) {
				sb.append(' ').append(attributes[i]).append("=\"").append(clean(attributes[i + 1])).append('"');
			}
			sb.append('>');
			return this;
		}

		Out text(String text) {
			sb.append(clean(text));
			return this;
		}

		Out close(String tag) {
			sb.append("</").append(tag).append('>');
			return this;
		}

		Out leaf(String tag, String text) {
			return open(tag).text(text).close(tag);
		}

		@Override
		public String toString() {
			return sb.toString();
		}
	}

	private static final class Failure extends Exception {
		final String code;

		Failure(String code, String message) {
			super(message);
			this.code = code;
		}
	}
}
