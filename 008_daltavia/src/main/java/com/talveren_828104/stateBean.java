/*
 * Holds one device state, with eight int fields and two strings that airView's parser fills by
 * array position. toStatesJson writes all ten back in the same order 0–9 for the host. toSendJson
 * builds the device command, which carries only the power and PM2P5 values. Unset ints read as 0,
 * and unset strings appear as "null" inside quotes.
 */
package com.talveren_828104;

public class stateBean {
	private int errstate;
	public int getPow() {
		return Pow;
	}
	public void setPow(int pow) {
		Pow = pow;
	}
	public int getPM2P5() {
		return PM2P5;
	}
	public void setPM2P5(int pM2P5) {
		PM2P5 = pM2P5;
	}

		public int getmode() {
			return mode;
		}
		public void setmode(int Mode) {
			this.mode = Mode;
		}
	private int Pow;
	private int PM2P5;

	private int mode;	
	private int wspd;
		public int getwspd() {
			return wspd;
		}
		public void setwspd(int Wspd) {
			this.wspd = Wspd;
		}
		
	private int light;
		public int getlight() {
			return light;
		}
		public void setlight(int Light) {
			this.light = Light;
		}

	private int wipm25;
		public int getwipm25() {
			return wipm25;
		}
		public void setwipm25(int Wipm25) {
			this.wipm25 = Wipm25;
		}

	private int wopm25;
		public int getwopm25() {
			return wopm25;
		}
		public void setwopm25(int Wopm25) {
			this.wopm25 = Wopm25;
		}

	
	
		public int geterrstate() {
			return errstate;
		}
		public void seterrstate(int Errstate) {
			this.errstate = Errstate;
		}
	
			
		private String host;
		public String getHost() {
			return host;
		}
		public void setHost(String host) {
			this.host = host;
		}
		private String name;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		
		
		
		/**
		 * The order must match the parser's indices. Example: power 1, PM2P5 0, mode 2, the rest
		 * 0, and host h with name n give [1,0,2,0,0,0,0,0,"h","n"].
		 */
		public String toStatesJson() {
			return ("["+getPow()+","+getPM2P5()
					+","+getmode()+","+getwspd()
					+","+getlight()+","+getwipm25()
					+","+getwopm25()+","+geterrstate()
					+",\""+getHost()+"\""
					+",\""+getName()+"\""
					+"]"); 
		}
		/**
		 * Example with power on and PM2P5 0: {"opt":["Pow","PM2P5"],"p":[1,0],"t":"cmd"}.
		 */
		public String toSendJson() {
			return ("{\"opt\":[\"Pow\",\"PM2P5\"],\"p\":["+getPow()+","+getPM2P5()+"],\"t\":\"cmd\"}");
		}
		
}
