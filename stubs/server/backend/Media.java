// Part of the backend replacement: stores uploaded files and serves them back.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Media {

	public static final String FILES = "http://media.example/files/";

	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	/** The names of the files stored. */
	public java.util.Set<String> stored() {
		return files.keySet();
	}

	void register(Map<String, ApiServer.Route> routes) {
		routes.put("/media/upload", r -> {
			String name = r.get("namespace") + "/" + r.get("name");
			files.put(name, r.body);
			return FILES + name;
		});
		routes.put("/files/", r -> {
			byte[] data = files.get(r.path.substring("/files/".length()));
			return data == null ? null : new ApiServer.Answer(200, data);
		});
	}
}
