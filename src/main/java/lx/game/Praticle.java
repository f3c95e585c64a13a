/*
 * Animated effect sprites: one-shot flashes, orbs that fly into the player role, and dropped items
 * or coins that hop, land and are picked up. addParaticles builds one per effect id, sets its
 * position, type and layer, calls init and hands it to Win.spriteAddElement. Each frame
 * praticleUpdate advances the animation and calls reset, which loops or kills the sprite by type,
 * while draw moves it by type and paints it. The type field drives both methods and draw can
 * change it (2 to 3 to 4, and 6 to -1), so the motion passes through phases.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

public class Praticle extends Animation {
	Arm arm =	null;
	/**
	 * Item id for type 6: zero or more names an Arm, a negative value is a coin amount taken as
	 * its absolute value. init copies it from the action id.
	 */
	int armID;  
	int ID;
	boolean dead;
	int life;
	/**
	 * End-of-animation passes allowed before death, for types that reach the check in reset; at 0
	 * the first pass kills the particle.
	 */
	int lastTime;
	/**
	 * Selects the motion in draw and the looping in reset; -1 matches no motion case and plays the
	 * animation once. Must be set before init, which reads it.
	 */
	byte type = -1;
	byte endType = -1;
	int skillID;
	/**
	 * Distance covered in the current scatter phase of types 2 and 3; each phase ends once it
	 * passes 20.
	 */
	int nx;
	int rndx;
	int rndy;
	int sign1;
	int sign2;
	int x , y;
    /**
     * Set once a type 6 item lands; stops its flight and enables pickup.
     */
    boolean vAct;
    int vfy = 20;
    int vx, vy, vTime;
    /**
     * Vertical lift above the ground, negative while airborne; added to y when painting.
     */
    int fy;
    int vMAX = 5;
    String name;
    boolean show;
    int space;
    int dir;
	/**
	 * The type parameter goes only to initAni and does not set the type field, which stays -1
	 * until assigned directly.
	 */
	public Praticle(String n ,int type) {
		name = n;
		initAni(name+".png", name+".act", type);
	}

	/**
	 * Resets play state and picks the action: -1 chooses action 0 when dir is 3 and action 1
	 * otherwise; any other id is the action itself and is also kept as ID and armID.
	 */
	public void init(int id) {
		tp = 1;
		dead = false;
		show = true;
		currentID = 0;
		ID = id;
		armID = id;
		switch (id) {
		case -1:
			if ( dir == 3 ) {
				setAction( 0 );
			} else {
				setAction( 1 );
			}
			  
			break;
		default:
			setAction( id );
			break;
		}
		switch (type) {
		case 0:
		case 1:
			rndx = Win.getRandom(7, 14);
			rndy = Win.getRandom(9, 15);
			break;
		case 2:
		{
			rndx =5;
			rndy = 5;
			// Random signs give type 2 one of four diagonal directions.
			if (Win.getRandom(0, 100) > 50)
				this.sign1 = -1;
			else
				this.sign1 = 1;

			if (Win.getRandom(0, 100) > 50)
				this.sign2 = -1;
			else
				this.sign2 = 1;
		}
			break;
		case 5:
		{
			// draw only halves positive values, so this -5 keeps moving the sprite 5 pixels up
			// every frame.
			this.rndy = -5;
		}break;
		case 6:
		{
			int maxmove=4;
			// Type 6 starts with a random velocity between -4 and 4 on each axis, as Win.getRandom
			// returns it.
			this.vx=Win.getRandom(-maxmove,maxmove);
			this.vy=Win.getRandom(-maxmove,maxmove);
		
		}
		break;
		
		}
	}

	/**
	 * While space is positive the particle stays hidden and counts down; show returns on the call
	 * that reaches zero and updates begin on the next call. Each update costs one life.
	 */
	public void praticleUpdate() {
		if(space<=0){
			runUpdate();
			life--;
			reset();
		}else{
			show=false;
			space--;
			if(space<=0){
				show=true;
			}
		}
	}

	@Override
	public void reset() {
		// Nothing happens until the frame counter passes the last frame. Types 2, 3, 4, 6 and 7
		// loop forever and never die here. Types 0 and 1 loop while life is above zero; 8 and 9
		// go on to the lastTime check.
		if (currentID >= currentMAX) {
			switch (type) {
			case 9:
				// Type 9 replays its last three frames instead of restarting.
				currentID=currentMAX-3;
			break;
			case 8:
				currentID = 0;
			break;
			case 0:
			case 1:
				currentID = 0;
				if (life > 0)
					return;
				break;
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
				currentID = 0;
				return;
			default:
				currentID = currentMAX;
			}

			// Example: lastTime 2 survives the first end of cycle (dropping to 1) and dies at the
			// second; lastTime 0 dies at the first.
			if (lastTime > 0)
				lastTime--;
			if (lastTime <= 0)
				dead = true;
		}
	}

	/**
	 * Ids 1 to 9 build one particle each; any other id adds nothing. Position, type and dir are
	 * set before init because init reads them.
	 */
	public static void addParaticles(int id, int px, int py,int dir) {
		Praticle pt;

		switch (id) {
		case 1:
			// Ids 1 to 3 use type 5, which rises steadily, starting 0, 20 or 50 pixels above the
			// given point.
			pt = new Praticle("/cz", 0);
			pt.x=px;
			pt.y=py;
			pt.type=5;
			pt.init(1);

			pt.layer=1;
			Win.spriteAddElement(pt);
			break;
		case 2:
			pt = new Praticle("/cz", 0);
			pt.x=px;
			pt.y=py-20;
			pt.type=5;
			pt.init(2);
			pt.layer=1;
			Win.spriteAddElement(pt);
			break;
		case 3:
			pt = new Praticle("/cz", 0);
			pt.x=px;
			pt.y=py-50;
			pt.type=5;
			pt.init(0);
			pt.layer=1;
			Win.spriteAddElement(pt);
			break;
		case 4:
			// Type stays -1, so action 16 plays once and, with lastTime 0, the particle dies at
			// its end.
			pt = new Praticle("/sji", 0);
			pt.x = px;
			pt.y = py;
			pt.init(16);
			pt.layer=1;
			Win.spriteAddElement(pt);
			break;
		case 5:
			pt = new Praticle("/lizi", 0);
			pt.x = px;
			pt.y = py;
			// Type 2 scatters, reverses, then homes into the role and grants soul on contact.
			pt.type=2;
			pt.init(0);
			Win.spriteAddElement(pt);
			break;
		case 6:
			pt = new Praticle("/sji", 0);
			pt.x = px;
			pt.y = py;
			pt.dir=dir;
			pt.init(-1);
			Win.spriteAddElement(pt);
			break;
		case 7:
			pt = new Praticle("/sji", 0);
			pt.x = px;
			pt.y = py;
			pt.dir=dir;
			pt.init(0);
			pt.layer=1;
			Win.spriteAddElement(pt);
			break;
		case 8:
			pt = new Praticle("/lizi", 0);
			pt.x = px;
			pt.y = py-5;
			pt.init(3);
			pt.layer=1;
			Win.spriteAddElement(pt);
			break;
		case 9:
			pt = new Praticle("/lizi", 0);
			pt.x = px;
			pt.y = py;
			pt.layer=1;
			pt.init(1);
			Win.spriteAddElement(pt);
			break;
		}
	}

	@Override
	public void draw(Graphics g) {
		switch (type) {
		case 0:
			x += this.rndx;
			y += this.rndy;
			break;
		case 1:
			x -= this.rndx;
			y += this.rndy;
			break;
		case 2:
			x += this.rndx * this.sign1;
			this.nx += this.rndx;
			y += this.rndy * this.sign2;
			// rndx is 5, so nx passes 20 on the fifth frame; the horizontal sign flips, and type 3
			// keeps that heading for five more frames before homing starts.
			if (this.nx > 20) {
				if (this.sign1 == 1)
					this.sign1 = -1;
				else
					this.sign1 = 1;

				this.nx = 0;
				type = 3;
			}
			break;
		case 3:
			x += this.rndx * this.sign1;
			this.nx += this.rndx;
			y += this.rndy * this.sign2;
			if (this.nx > 20) {
				this.nx = 0;
				type = 4;
			}
			break;
		case 9:
			x+=vx;
			break;
		case 4:
			// Both steps grow by one per frame, so homing speeds up; each axis moves only while
			// more than 10 pixels off the target.
			rndx += 1;
			rndy += 1;
			int chaX=Math.abs(x-Win.role.mapx);
			int chaY=Math.abs(y-(Win.role.mapy+Win.role.fy-Win.role.bodyHeight/2));
			if( chaX>10){
		    if (x > Win.role.mapx) {
				x -= rndx ;
			} else {
				x += rndy ;
			}
			}
			if(chaY>10){
			if (y > Win.role.mapy + Win.role.fy) {
				y -= rndx ;
			} else {
				y += rndy ;
			}
			}

			// The role box is widened by 10 in each size; contact adds soul and expMax, kills this
			// particle and spawns a lizi action 1 sparkle at a random height on the body.
			if (Win.collision(x, y, 10 , 10 ,
							Win.role.mapx , 
							Win.role.mapy
									+ Win.role.fy
									- Win.role.bodyHeight, 
							Win.role.bodyWidth+10, 
							Win.role.bodyHeight+10)) {
				Win.soul++;
				Win.expMax++;
				dead = true;
				Praticle ptl=new Praticle("/lizi",0);
				ptl.x=Win.role.mapx+10;
				ptl.y=Win.role.mapy+Win.role.fy-Win.role.bodyHeight+Win.getRandom(0,Win.role.bodyHeight);
				ptl.layer=1;
				ptl.init(1);
				Win.spriteAddElement(ptl);
				return;
			}
			break;
		case 10:
            x-=vx;
            break;

		case 5:
			y += rndy;
			if ( rndy > 0 )
				rndy/=2;
			break;
		case 6:// dropped item or money, picked up when the role comes close
			// While airborne the item moves by vx and vy and reverses a velocity when
			// Win.checkNpcMove rejects that direction (2 and 3 for x, 0 and 1 for y).
			if ( vAct == false ) {
				x += vx;
				y += vy;
				if ( vx > 0 ) {
					if( !Win.checkNpcMove(x, y, Win.abs(vx), 2) )
						vx  = -vx;
				} else {
					if( !Win.checkNpcMove(x, y, Win.abs(vx), 3) )
						vx  = Win.abs(vx);
				}
				
				if ( vy > 0 ) {
					if( !Win.checkNpcMove(x, y, Win.abs(vy), 0) )
						vy  = -vy;
				} else {
					if( !Win.checkNpcMove(x, y, Win.abs(vy), 1) )
						vy  = Win.abs(vy);
				}

				// Hop trace with vfy 20 and vMAX 5: fy goes -20, -30, -35, -37, then falls -36,
				// -34, -30, -22, -6 and reaches 26 on the tenth frame, which lands it.
				vTime++;
				if ( vTime < vMAX )
				{
					fy-= vfy;
					if ( vfy >= 2 )
						vfy/= 2;
				}
				else
				{
					fy+= vfy;
					vfy *= 2;
				}
			}
			if ( fy >= 0 ) 
			{
				fy = 0;
				vAct = true;

				// Pickup compares the item's frame-0 box in screen coordinates with a 16 by 16 box
				// near the role's feet.
				Rection loact = getLocation(0);
				int kx = loact.x + Win.x + x ;
				int ky = loact.y + Win.y + y ;
				int kw = loact.w ;
				int kh = loact.h  ;

				int ox = Win.role.mapx + Win.x ;
				int oy = Win.role.mapy + Win.role.fy + Win.y - 10 ;
				int ow = 16 ;
				int oh = 16 ;
				int offx = 50 ;
				
				// Within 50 pixels on both axes the item slides 2 pixels per axis toward the role,
				// unless it is an item and the bag is full; the full-bag notice is queued only
				// when no message is pending.
				if ( Win.abs(ox - kx) < offx && Win.abs(oy - ky) < offx )
				{
					boolean imove = false;
					if (armID>=0) {
						if (!Arm.isGoodsFull())
						imove = true;
						else
						{
							if ( SoftMessage.msgList.size() == 0 )
							SoftMessage.addMessage(new SoftMessage("\u7a7a\u95f4\u5df2\u6ee1", 10, -1));
						}
					}else
					imove = true;
						
					if ( imove )
					{
						if ( kx < ox - 2 )
							x += 2;
						if ( kx > ox + 2 )
							x -= 2;
						if ( ky < oy - 2 )
							y += 2;
						if ( ky > oy + 2 )
							y -= 2;
					}
				}
				
				if (Win.collision(kx, ky, kw, kh, ox, oy, ow, oh)) {
					if (armID>=0) {
						if (!Arm.isGoodsFull()) 
						{
							Arm.addGoods(this.arm);
							int color = 0;
							// Text color comes from keyColorIndex at levelSS + 18, falling back to
							// 0 when that index is out of range.
							int idx = this.arm.levelSS + 18;
							if ( idx >= 0 && idx < ColorFont.keyColorIndex.length )
								color = ColorFont.keyColorIndex[idx];
							
							MinMessage.addMessage("\u83b7\u5f97 [" + Arm.data.getString(0, armID) + "]",color);
						} else
							return; // a full bag leaves the item on the ground
					}else
					{
						// Coins add the absolute armID plus any exMoneyGet bonus.
						Win.money += Win.abs(armID);
						String exm = "";
						if ( Arm.exMoneyGet > 0 )
						{
							Win.money += Arm.exMoneyGet;
							exm = "+" + Arm.exMoneyGet;
						}
						MinMessage.addMessage("\u83b7\u5f97\u91d1\u94b1 " + Win.abs(armID) + exm);
					}
					// Type -1 matches no motion case, so later draws neither move nor pick up this
					// particle again.
					this.type = (byte) -1;
					Win.addAttackNum(1, x , y - 5, 0, 3, 2);
					return;
				} 
			}
			break;
		case 8:
			x = Win.role.mapx ;
			y = Win.role.mapy ;
			break;
		}
		if (show) {
			if ( type == 6 )
			{
				if ( Win.dd != null )
					g.drawImage(Win.dd , x + Win.x - Win.dd.getWidth() / 2, y + Win.y - Win.dd.getHeight() / 2 , 0);
				
				// The Arm is created on first draw and reused; coins use Win.moneyImgID. Ids below
				// 0 or above rect.length fall back to 0.
				int imgID;
				if (armID>=0) {
					if ( arm == null )
						arm = new Arm(armID);
					imgID = arm.imgID;
				}
				else
					imgID = Win.moneyImgID;
				
				if ( imgID < 0 || imgID > rect.length )
					imgID = 0;
				
				// While airborne the frame cycles through 8 values of gameTimes; on the ground it
				// holds frame 0.
				if ( fy < 0 )
					drawModule(g , x + Win.x  - 8, y + Win.y + fy - 16, imgID ,  Win.gameTimes % 8);
				else
					drawModule(g , x + Win.x  - 8, y + Win.y + fy - 16, imgID ,  0);
			}
			else
			draw(g, x + Win.x , y + Win.y + fy );

		}
	}
}
