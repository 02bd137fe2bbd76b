package com.esri.core.internal.tasks.e;

import com.esri.core.geometry.Envelope;

import java.util.Map;

/**
 * GetMap parameters. generateRequestParams dereferences the layer array and the bounds, so a
 * request should pass validate first.
 */
public class e extends j {

	private static final long serialVersionUID = 1L;

	//Format of image to be returned
	String format;
    private String[] layers = null;
	private String srs;

	//Bounds of the requested map
	private Envelope bounds;

    //Width in pixels of map picture
    private int width = -1;

    //Height in pixels of map picture
    private int height = -1;

    //Whether the image is requested transparent
    private boolean transparent;

    public e(String version, String[] layers, String srs, Envelope env, int width, int height, String format, boolean transparent) {
    	super("GetMap");
    	b(version);
    	// A null format falls back to PNG. An empty string is kept, and FORMAT is then left out of
    	// the request.
    	if(format!=null)
			this.format = format;
		else 
			this.format = "image/png";
    	this.layers = layers;
    	this.srs = srs;
    	a(env);
    	a(width);
    	b(height);
    	this.transparent = transparent;
    }

	public String[] a() {
		return layers;
	}

	public String b() {
		return srs;
	}

	public void a(Envelope envelope) {
		this.bounds = envelope;
	}
	
	public Envelope c() {
		return bounds;
	}
	
	public void a(int width) {
		this.width = width;
	}
	
	public int d() {
		return this.width;
	}
	
	public void b(int height) {
		this.height = height;
	}
	
	public int e() {
		return this.height;
	}

	@Override
	public Map<String, String> generateRequestParams() {

		Map<String, String> req = super.generateRequestParams();
		//Add WMS get map specific arguments
		req.put("LAYERS", com.esri.core.internal.util.a.a(layers, ","));
		//For 1.3.0, the spatial reference parameter is "CRS"; for other versions, the parameter is "SRS"
		req.put("1.3.0".equals(b)?"CRS":"SRS", srs);
		//For some version and spatial reference combinations the x and y coordinates are exchanged
		if(h.a(b, srs))
			req.put("BBOX", String.format("%s,%s,%s,%s", bounds.getYMin(), bounds.getXMin(), bounds.getYMax(), bounds.getXMax()));
		else
			req.put("BBOX", String.format("%s,%s,%s,%s", bounds.getXMin(), bounds.getYMin(), bounds.getXMax(), bounds.getYMax()));
		req.put("WIDTH", Integer.toString(width));
		req.put("HEIGHT", Integer.toString(this.height));
		req.put("TRANSPARENT", this.transparent?"TRUE":"FALSE");
		//one empty style per layer
        StringBuilder sb = new StringBuilder("");
        // One empty style per layer takes one comma fewer than the layer count, so three layers
        // give ",,".
        for (int i = 1; i <layers.length; i++) {
            sb.append(",");
        }
        req.put("STYLES",sb.toString());
		if(this.format!=null&&this.format.length()>0)
			req.put("FORMAT", this.format);

		return req;
	}

	@Override
	public boolean validate() {
		// Width and height start at -1 to mean unset. Zero passes this check.
		return !(f()==null ||
				f().length()==0 ||
				layers==null ||
				layers.length==0 ||
				srs==null ||
				bounds==null ||
				width<=-1 ||
				height<=-1);
	}

}
