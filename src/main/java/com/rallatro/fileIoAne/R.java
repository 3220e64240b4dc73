package com.rallatro.fileIoAne;

public final class R {
    public static final class attr {
    }
	
	
	
	public static final class dimen {
        public static int activity_horizontal_margin=0x7f030000;
    }
	
	public static final class drawable {
        public static int ic_launcher=0x7f020000;
    }
}
