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
	String a_4;
    private String[] e = null;
	private String f;

	//Bounds of the requested map
	private Envelope g;

    //Width in pixels of map picture
    private int h_2 = -1;

    //Height in pixels of map picture
    private int i = -1;

    //Whether the image is requested transparent
    private boolean j;

    public e(String version, String[] layers, String srs, Envelope env, int width, int height, String format, boolean transparent) {
    	super("GetMap");
    	b(version);
    	// A null format falls back to PNG. An empty string is kept, and FORMAT is then left out of
    	// the request.
    	if(format!=null)
			this.a_4 = format;
		else 
			this.a_4 = "image/png";
    	this.e = layers;
    	this.f = srs;
    	a(env);
    	a(width);
    	b(height);
    	this.j = transparent;
    }

	public String[] a() {
		return e;
	}

	public String b() {
		return f;
	}

	public void a(Envelope envelope) {
		this.g = envelope;
	}
	
	public Envelope c() {
		return g;
	}
	
	public void a(int width) {
		this.h_2 = width;
	}
	
	public int d() {
		return this.h_2;
	}
	
	public void b(int height) {
		this.i = height;
	}
	
	public int e() {
		return this.i;
	}

	@Override
	public Map<String, String> generateRequestParams() {

		Map<String, String> req = super.generateRequestParams();
		//Add WMS get map specific arguments
		req.put("LAYERS", com.esri.core.internal.util.a.a(e, ","));
		//For 1.3.0, the spatial reference parameter is "CRS"; for other versions, the parameter is "SRS"
		req.put("1.3.0".equals(b)?"CRS":"SRS", f);
		//For some version and spatial reference combinations the x and y coordinates are exchanged
		if(h.a(b, f))
			req.put("BBOX", String.format("%s,%s,%s,%s", g.getYMin(), g.getXMin(), g.getYMax(), g.getXMax()));
		else
			req.put("BBOX", String.format("%s,%s,%s,%s", g.getXMin(), g.getYMin(), g.getXMax(), g.getYMax()));
		req.put("WIDTH", Integer.toString(h_2));
		req.put("HEIGHT", Integer.toString(this.i));
		req.put("TRANSPARENT", this.j?"TRUE":"FALSE");
		//one empty style per layer
        StringBuilder sb = new StringBuilder("");
        // One empty style per layer takes one comma fewer than the layer count, so three layers
        // give ",,".
        for (int i = 1; i <e.length; i++) {
            sb.append(",");
        }
        req.put("STYLES",sb.toString());
		if(this.a_4!=null&&this.a_4.length()>0)
			req.put("FORMAT", this.a_4);

		return req;
	}

	@Override
	public boolean validate() {
		// Width and height start at -1 to mean unset. Zero passes this check.
		return !(f()==null ||
				f().length()==0 ||
				e==null ||
				e.length==0 ||
				f==null ||
				g==null ||
				h_2<=-1 ||
				i<=-1);
	}

}
