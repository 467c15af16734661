// Part of the backend replacement: the IM service's state (logins, tribes and members, conversations
// and their messages), reached by the OpenIM replacement over HTTP.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Im {

	private final Set<String> online = new LinkedHashSet<String>();
	/** tribe id → members' login ids */
	private final Map<Long, Set<String>> tribes = new LinkedHashMap<Long, Set<String>>();
	/** conversation id → messages (from, text, time) */
	private final Map<String, List<Map<String, Object>>> conversations = new LinkedHashMap<String, List<Map<String, Object>>>();
	private long nextTribe = 100001;

	/** Creates a tribe owned by ownerLoginId and returns its id. */
	public synchronized long createTribe(String ownerLoginId) {
		long id = nextTribe++;
		Set<String> members = new LinkedHashSet<String>();
		members.add(ownerLoginId);
		tribes.put(id, members);
		return id;
	}

	/** The login ids of a tribe's members; empty for an unknown tribe. */
	public synchronized List<String> members(long tribe) {
		return new ArrayList<String>(tribes.getOrDefault(tribe, Collections.<String>emptySet()));
	}

	public synchronized List<Map<String, Object>> messages(String conversation) {
		List<Map<String, Object>> list = conversations.get(conversation);
		return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
	}

	public synchronized void send(String conversation, String from, String text) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("from", from);
		m.put("text", text);
		m.put("time", System.currentTimeMillis() / 1000);
		List<Map<String, Object>> list = conversations.get(conversation);
		if (list == null) {
			conversations.put(conversation, list = new ArrayList<Map<String, Object>>());
		}
		list.add(m);
	}

	/** Whether the user takes part in the conversation: one of a one-to-one pair, or a member of the tribe. */
	public synchronized boolean member(String conversation, String user) {
		if (conversation.startsWith("p2p:")) {
			return Arrays.asList(conversation.split(":")).contains(user);
		}
		return conversation.startsWith("tribe") && tribes.getOrDefault(Long.parseLong(conversation.substring(5)),
				Collections.<String>emptySet()).contains(user);
	}

	/** The conversations the user takes part in (one-to-one, or a tribe of theirs), newest first. */
	public synchronized List<Map<String, Object>> conversations(String user) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, Object>>> c : conversations.entrySet()) {
			String id = c.getKey();
			if (member(id, user) && !c.getValue().isEmpty()) {
				Map<String, Object> last = c.getValue().get(c.getValue().size() - 1);
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", id);
				row.put("last", last.get("from") + ": " + last.get("text"));
				list.add(0, row);
			}
		}
		return list;
	}

	void register(Map<String, ApiServer.Route> routes) {
		routes.put("/im/login", r -> {
			synchronized (this) {
				online.add(r.get("user"));
			}
			return "ok";
		});
		routes.put("/im/logout", r -> {
			synchronized (this) {
				online.remove(r.get("user"));
			}
			return "ok";
		});
		routes.put("/im/tribe", r -> {
			synchronized (this) {
				long id = Long.parseLong(r.get("tribe"));
				if (!tribes.containsKey(id)) {
					return null;
				}
				Map<String, Object> t = new LinkedHashMap<String, Object>();
				t.put("tribe_id", id);
				return t;
			}
		});
		routes.put("/im/members", r -> {
			synchronized (this) {
				Set<String> members = tribes.get(Long.parseLong(r.get("tribe")));
				return members == null ? null : new ArrayList<String>(members);
			}
		});
		routes.put("/im/join", r -> {
			synchronized (this) {
				Set<String> members = tribes.get(Long.parseLong(r.get("tribe")));
				if (members == null) {
					return null;
				}
				members.add(r.get("user"));
				return "ok";
			}
		});
		routes.put("/im/messages", r -> member(r.get("conversation"), r.get("user")) ? messages(r.get("conversation")) : null);
		routes.put("/im/conversations", r -> conversations(r.get("user")));
		routes.put("/im/send", r -> {
			if (!member(r.get("conversation"), r.get("from"))) {
				return null;
			}
			send(r.get("conversation"), r.get("from"), new String(r.body, "UTF-8"));
			return "ok";
		});
	}
}
