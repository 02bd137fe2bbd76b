// Stand-in for the ArcGIS Runtime SDK's ArcGISFeatureLayer: a client of a feature service layer whose
// features live in memory, one store per service layer (".../MapServer/1" and ".../FeatureServer/1" of one
// service are the same layer). selectFeatures applies the query's where clause (1=1 or field = 'text') and its
// geometry (INTERSECTS); applyEdits adds (assigning objectids), updates and deletes.
// Callbacks run on the calling thread before the method returns.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.map.CallbackListener;
import com.esri.core.map.FeatureEditResult;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;
import com.esri.core.tasks.ags.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArcGISFeatureLayer extends Layer {
	public enum MODE {
		ONDEMAND, SELECTION
	}

	public enum SELECTION_METHOD {
		NEW
	}

	public static class Options {
		public MODE mode = MODE.ONDEMAND;
		public String[] outFields = { "*" };
	}

	private static final String OBJECTID = "objectid";
	private static final Map<String, Store> STORES = new HashMap<String, Store>();

	private final Store store;
	private final MODE mode;
	private final String[] outFields;
	private Graphic[] selection = new Graphic[0];

	public ArcGISFeatureLayer(String url, Options options) {
		super(url, ServiceLayers.SR, ServiceLayers.FULL_EXTENT);
		store = storeOf(url);
		mode = options.mode;
		outFields = options.outFields == null ? new String[] { "*" } : options.outFields;
	}

	public ArcGISFeatureLayer(String url, MODE mode) {
		super(url, ServiceLayers.SR, ServiceLayers.FULL_EXTENT);
		store = storeOf(url);
		this.mode = mode;
		outFields = new String[] { "*" };
	}

	/** The store of a service layer: query, trailing slash and MapServer/FeatureServer left out of its key. */
	private static Store storeOf(String url) {
		String key = url.trim();
		if (key.indexOf('?') >= 0) {
			key = key.substring(0, key.indexOf('?'));
		}
		while (key.endsWith("/")) {
			key = key.substring(0, key.length() - 1);
		}
		key = key.replaceFirst("(?i)/(MapServer|FeatureServer)(?=/|$)", "").toLowerCase(Locale.ROOT);
		synchronized (STORES) {
			Store s = STORES.get(key);
			if (s == null) {
				s = new Store();
				STORES.put(key, s);
			}
			return s;
		}
	}

	public void selectFeatures(Query query, SELECTION_METHOD method, CallbackListener<FeatureSet> callback) {
		List<Graphic> found = new ArrayList<Graphic>();
		try {
			Where where = new Where(query.getWhere());
			Geometry filter = query.getGeometry() == null ? null
					: GeometryEngine.project(query.getGeometry(), query.getInSpatialReference(), getSpatialReference());
			synchronized (store) {
				for (Map.Entry<Integer, Feature> e : store.features.entrySet()) {
					Feature f = e.getValue();
					if (!where.matches(f.attributes)) {
						continue;
					}
					if (filter != null && !GeometryEngine.intersects(filter, f.geometry, getSpatialReference())) {
						continue;
					}
					found.add(new Graphic(query.isReturnGeometry() ? copy(f.geometry) : null, null, outAttributes(f.attributes)));
				}
			}
		} catch (RuntimeException e) {
			if (callback != null) {
				callback.onError(e);
			}
			return;
		}
		selection = found.toArray(new Graphic[0]);
		FeatureSet fs = new FeatureSet();
		fs.setGraphics(selection);
		if (callback != null) {
			callback.onCallback(fs);
		}
	}

	private Map<String, Object> outAttributes(Map<String, Object> attributes) {
		Map<String, Object> out = new HashMap<String, Object>();
		for (String field : outFields) {
			if ("*".equals(field)) {
				out.putAll(attributes);
			} else if (attributes.containsKey(field)) {
				out.put(field, attributes.get(field));
			}
		}
		out.put(OBJECTID, attributes.get(OBJECTID));
		return out;
	}

	private static Geometry copy(Geometry g) {
		return g == null ? null : GeometryEngine.project(g, null, null);
	}

	/**
	 * Results come as [adds, deletes, updates], each null when that array was null. Updates and deletes
	 * find their feature by the graphic's "objectid"; an update changes the attributes it carries and the
	 * geometry when it has one.
	 */
	public void applyEdits(Graphic[] adds, Graphic[] deletes, Graphic[] updates,
			CallbackListener<FeatureEditResult[][]> callback) {
		FeatureEditResult[][] results = new FeatureEditResult[3][];
		synchronized (store) {
			if (adds != null) {
				results[0] = new FeatureEditResult[adds.length];
				for (int i = 0; i < adds.length; i++) {
					int id = store.nextObjectId++;
					Feature f = new Feature();
					f.attributes.putAll(adds[i].getAttributes());
					f.attributes.put(OBJECTID, id);
					f.geometry = copy(adds[i].getGeometry());
					store.features.put(id, f);
					results[0][i] = new FeatureEditResult(id, true);
				}
			}
			if (deletes != null) {
				results[1] = new FeatureEditResult[deletes.length];
				for (int i = 0; i < deletes.length; i++) {
					int id = objectIdOf(deletes[i]);
					results[1][i] = new FeatureEditResult(id, store.features.remove(id) != null);
				}
			}
			if (updates != null) {
				results[2] = new FeatureEditResult[updates.length];
				for (int i = 0; i < updates.length; i++) {
					int id = objectIdOf(updates[i]);
					Feature f = store.features.get(id);
					if (f != null) {
						f.attributes.putAll(updates[i].getAttributes());
						f.attributes.put(OBJECTID, id);
						if (updates[i].getGeometry() != null) {
							f.geometry = copy(updates[i].getGeometry());
						}
					}
					results[2][i] = new FeatureEditResult(id, f != null);
				}
			}
		}
		invalidateMap();
		if (callback != null) {
			callback.onCallback(results);
		}
	}

	private static int objectIdOf(Graphic g) {
		Object id = g == null ? null : g.getAttributeValue(OBJECTID);
		return id instanceof Number ? ((Number) id).intValue() : -1;
	}

	private static final class Store {
		final Map<Integer, Feature> features = new LinkedHashMap<Integer, Feature>();
		int nextObjectId = 1;
	}

	private static final class Feature {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		Geometry geometry;
	}

	/** The where clauses that the app sends: 1=1 (every feature) and field = 'text' ('' stands for a quote). */
	private static final class Where {
		private static final Pattern EQUALS = Pattern.compile("(?is)\\s*(\\w+)\\s*=\\s*'((?:[^']|'')*)'\\s*");
		private final String field;
		private final String value;

		Where(String clause) {
			if (clause.trim().equals("1=1")) {
				field = null;
				value = null;
				return;
			}
			Matcher m = EQUALS.matcher(clause);
			if (!m.matches()) {
				throw new IllegalArgumentException("unsupported where clause: " + clause);
			}
			field = m.group(1);
			value = m.group(2).replace("''", "'");
		}

		boolean matches(Map<String, Object> attributes) {
			if (field == null) {
				return true;
			}
			for (Map.Entry<String, Object> e : attributes.entrySet()) {
				if (e.getKey().equalsIgnoreCase(field)) {
					return e.getValue() != null && String.valueOf(e.getValue()).equals(value);
				}
			}
			return false;
		}
	}
}
