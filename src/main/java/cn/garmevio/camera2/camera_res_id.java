/*
 * Static string tables: display names paired by index with parameter keys, a list of key
 * fragments, and white-balance mode names.
 */
package cn.garmevio.camera2;

public class camera_res_id {

	public static String[] sb_nm = new String[]{
    	"luminance", 
    	"Contrast",
        "曝光度",
        "饱和度", 
        "锐度", 
        "白平衡",
        "ISO",
        
    	};
	
	
	/**
	 * Same order as sb_nm, so index i in one array corresponds to index i in the other.
	 */
	public static String[] sb_nm_id = new String[]{
    	"brightness", 
    	"contrast",
        "exposure-compensation",
        "saturation", 
        "sharpness", 
        "whitebalance",
        "iso",
        
    	};
	
	public static String[] no_interesting_word = new String[]{
    	"contrast",
        "saturation", 
        "sharpness", 
        "whitebalance",
        "exposure-compensation",
        "preview-format",
        "preview-size",
        "picture-size",
        "zoom",
        "jpeg",
        "video",
        "picture-forma",
        "iso",
    	};
	
	/**
	 * Mode names in the form used as parameter values.
	 */
	public static String[] wb_ids = new String[]{
		"auto",
		"cloudy",
		"daylight",
		"fluorescent",
		"incandescent"
	};
}
