package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.FadeInOutConverter;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.PlayLoopConverter;
import callera.sw.editors.snippet.designer.dropdown.ShowHideConverter;
import callera.sw.editors.snippet.designer.dropdown.SoundPlaybackConverter;

/**
 * Registry of block definitions keyed by name, filled by game() and sounds(). Entries that look up
 * other entries through get depend on the order of the create calls in these methods.
 */
@SuppressWarnings("serial")
public class Definitions extends HashMap<String, Definition>
{
	/**
	 * Shared static instance with no options. It is passed as is to every plain slot, while the
	 * option templates below are only handed out through clone().
	 */
	public static DropdownData blank = new DropdownData(new String[] {}, new DefaultConverter());
	
	/**
	 * Under AS3 this dropdown always yields "0". Otherwise index 0 gives "Name", and 1 or any
	 * other index gives "ID".
	 */
	private DropdownData nameID = new DropdownData(new String[] { "name", "ID" }, new JavaConverter()
	{
		@Override
		public String toJava(int dropdownID, Block b, int index, Object obj, String language)
		{
			// language must not be null, since equals is called on it.
			if(language.equals("AS3"))
			{
				return "0";
			}
			
			if(index == 0)
			{
				return "Name";
			}
			
			if(index == 1)
			{
				return "ID";
			}
			
			return "ID";
		}
	});
	
	/**
	 * These templates are never placed in a block directly; each block gets its own clone().
	 */
	private DropdownData showHide2 = new DropdownData(new String[] { "block.hide", "block.show" }, new ShowHideConverter());
	private DropdownData soundPlayback = new DropdownData(new String[] { "stop", "pause", "resume" }, new SoundPlaybackConverter());
	private DropdownData playLoop = new DropdownData(new String[] { "play", "loop" }, new PlayLoopConverter());
	private DropdownData fadeInOut = new DropdownData(new String[] { "fadein", "fadeout" }, new FadeInOutConverter());
	
	//===============================================================
	//===== GAME BLOCKS
	
	public void game()
	{
		create("show-browser", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "openURLInBrowser(~);").setCode("OBJC", "[self visitURL:~];"), "web.browser", BlockType.ACTION, Type.VOID, "blocks/game/Web/url.html");
		
		// The AS3 expression reads the event argument declared by the visit-site and
		// visit-site-post callbacks, and the OBJC one reads their response block parameter.
		// Renaming those parameters breaks this block.
		create("visit-site-response", Category.GAME, new Type[] { }, new BasicCodeMap().setCode("AS3", "URLLoader(event.target).data").setCode("OBJC", "response"), "web.visit.response", BlockType.NORMAL, Type.TEXT, "blocks/game/Web/http.html");
		// get only finds definitions already in this map, so "visit-site-response" has to be
		// created above this call. If it were absent, HashMap.get would return null for the third
		// slot. The template holds one ~ per input other than that OBJECT slot.
		create("visit-site", Category.GAME, new Type[] { Type.TEXT, Type.CODE_BLOCK, Type.OBJECT }, 
				new DropdownData[] { blank, blank, blank }, 
				new Definition[] { null, null, get("visit-site-response") }, 
				new BasicCodeMap().setCode("AS3", "visitURL(~, function(event:Event):void {\n~\n});").setCode("OBJC", "[self httpRequest:~ success:^(NSString* response, Script* script){\n~\n}];"), "web.visit", BlockType.WRAPPER, Type.VOID, "blocks/game/Web/http.html");

		create("visit-site-post", Category.GAME, new Type[] { Type.TEXT, Type.TEXT, Type.CODE_BLOCK, Type.OBJECT }, 
				new DropdownData[] { blank, blank, blank, blank }, 
				new Definition[] { null, null, null, get("visit-site-response") }, 
				new BasicCodeMap().setCode("AS3", "postToURL(~, ~, function(event:Event):void {\n~\n});").setCode("OBJC", "[self postRequest:~ params:~ success:^(NSString* response, Script* script){\n~\n}];"), "web.post", BlockType.WRAPPER, Type.VOID, "blocks/game/Web/http.html");

		// "success" is the Boolean parameter of the saveGame and loadGame callbacks below. In OBJC
		// these blocks always yield TRUE.
		create("saveload-success", Category.SCENE, new Type[] { }, new BasicCodeMap().setCode("AS3", "success").setCode("OBJC", "TRUE"), "scene.saveloadsuccess", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Saving/saving.html");
		create("save-success", Category.SCENE, new Type[] { }, new BasicCodeMap().setCode("AS3", "success").setCode("OBJC", "TRUE"), "scene.savesuccess", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Saving/saving.html");
		create("load-success", Category.SCENE, new Type[] { }, new BasicCodeMap().setCode("AS3", "success").setCode("OBJC", "TRUE"), "scene.loadsuccess", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Saving/saving.html");

		//save game / load game blocks
		create("save-game", Category.SCENE, new Type[] { Type.CODE_BLOCK, Type.OBJECT },
				new DropdownData[] { blank, blank },
				new Definition[] { null, get("save-success") },
				new BasicCodeMap().setCode("AS3", "saveGame(\"mySave\", \"mySave\", function(success:Boolean):void {\n~\n});").setCode("OBJC", "[self saveGame];" + "\n~"), 
				"scene.savegame", BlockType.WRAPPER, Type.VOID, "blocks/game/Saving/saving.html");

		// In OBJC the body is not a callback. It is emitted on the line after the load call and
		// runs straight after it, unlike the AS3 function form.
		create("load-game", Category.SCENE, new Type[] { Type.CODE_BLOCK, Type.OBJECT },
				new DropdownData[] { blank, blank },
				new Definition[] { null, get("load-success") },
				new BasicCodeMap().setCode("AS3", "loadGame(\"mySave\", function(success:Boolean):void {\n~\n});").setCode("OBJC", "[self loadGame];" + "\n~"), 
				"scene.loadgame", BlockType.WRAPPER, Type.VOID, "blocks/game/Saving/saving.html");

		//player blocks
		create("curr-player-name", Category.GAME, new Type[] { }, "getPlayerName()", "game.user.currname", BlockType.NORMAL, Type.TEXT, "blocks/game/Players/players.html");

		//game center blocks
		create("gamecenter-init", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] initGameCenter];"), "gamecenter.init", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// Action blocks emit nothing for AS3. Value blocks emit a constant (false, 0 or "")
		// instead, so the surrounding expression stays well formed.
		create("gamecenter-board-submit", Category.MOBILE, new Type[] { Type.NUMBER, Type.TEXT }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] reportScore:~ forCategory:~];"), "gamecenter.board.submit", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		create("gamecenter-board-show", Category.MOBILE, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] showLeaderboard:~];"), "gamecenter.board.show", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		create("gamecenter-achievement-submit", Category.MOBILE, new Type[] { Type.TEXT, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] reportAchievement:~ percentComplete:~];"), "gamecenter.achievement.submit", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		create("gamecenter-achievement-show", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] showAchievements];"), "gamecenter.achievement.show", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		create("gamecenter-achievement-reset", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] resetAchievements];"), "gamecenter.achievement.reset", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		create("gamecenter-enabled", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "false").setCode("OBJC", "[[Game game] isPlayerAuthenticated]"), "gamecenter.player.auth", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/GameCenter/gamecenter.html");
		// The ~ sits inside the selector name, so the dropdown output must form a valid suffix,
		// such as Name or ID from the converter above.
		create("gamecenter-id-name", Category.MOBILE, new Type[] { Type.DROPDOWN }, new DropdownData[] { nameID.clone() }, new BasicCodeMap().setCode("AS3", "\"\"").setCode("OBJC", "[[Game game] getGameCenter~]"), "gamecenter.player.idname", BlockType.NORMAL, Type.TEXT, "blocks/game/GameCenter/gamecenter.html");
		
		//ios ads
		create("iad-show-hide", Category.MOBILE, new Type[] { Type.DROPDOWN }, new DropdownData[] { showHide2.clone() }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] ~Ad];"), "iad.showhide", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// In OBJC the height depends on orientation; AS3 always gives 0.
		create("iad-height", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "0").setCode("OBJC", "([Game game].landscape ? 32 : 50)"), "iad.height", BlockType.NORMAL, Type.NUMBER, "blocks/game/iAd/iAd.html");
		
		//badge number
		create("ios-badge-number", Category.MOBILE, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[self setIconBadgeNumber:~];"), "ios.badge.number", BlockType.ACTION, Type.VOID, "blocks/game/iAd/iAd.html");

		//in-app purchases
		create("iap-buy", Category.MOBILE, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[self buyProduct:~ withCallback:nil];"), "ios.iap.buy", BlockType.ACTION, Type.VOID, "blocks/game/iAd/iAd.html");
		create("iap-purchased", Category.MOBILE, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "false").setCode("OBJC", "[[Game game] purchasedProduct:~]"), "ios.iap.purchased", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/iAd/iAd.html");
		create("iap-title-desc-price", Category.MOBILE, new Type[] { Type.DROPDOWN, Type.TEXT }, new DropdownData[] { titleDescPrice.clone() }, new BasicCodeMap().setCode("AS3", "\"\"").setCode("OBJC", "[[Game game].purchases getProduct~:~]"), "ios.iap.titledescprice", BlockType.NORMAL, Type.TEXT, "blocks/game/iAd/iAd.html");
		create("iap-loaded", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "false").setCode("OBJC", "([Game game].purchases.products != nil)"), "ios.iap.loaded", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/iAd/iAd.html");
		
		//kongregate
	    create("kong-init", Category.GAME, new Type[] { }, "initKongregate();", "game.kong.init", BlockType.ACTION, Type.VOID, "blocks/game/Kongregate/kongregate.html");
	    create("kong-submit", Category.GAME, new Type[] { Type.TEXT, Type.NUMBER }, "kongSubmitStat(~, ~);", "game.kong.submit", BlockType.ACTION, Type.VOID, "blocks/game/Kongregate/kongregate.html");
	    create("kong-guest", Category.GAME, new Type[] { }, "kongIsGuest()", "game.kong.guest", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Kongregate/kongregate.html");
	    create("kong-name", Category.GAME, new Type[] { }, "kongGetUsername()", "game.kong.username", BlockType.NORMAL, Type.TEXT, "blocks/game/Kongregate/kongregate.html");
	    create("kong-userid", Category.GAME, new Type[] { }, "kongGetUserId()", "game.kong.userid", BlockType.NORMAL, Type.NUMBER, "blocks/game/Kongregate/kongregate.html");

	    //mochi media
	    create("mochi-score-submit", Category.GAME, new Type[] { Type.TEXT, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "MochiScores.showLeaderboard({boardID:~, score:~, onDisplay:function():void{Mouse.show();}, onClose:function():void{Mouse.hide();}});").setCode("OBJC", ""), "game.mochi.score.submit", BlockType.ACTION, Type.VOID, "blocks/game/Mochi/mochi.html");
	    create("mochi-score-show", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "MochiScores.showLeaderboard({boardID:~, onDisplay:function():void{Mouse.show();}, onClose:function():void{Mouse.hide();}});").setCode("OBJC", ""), "game.mochi.score.show", BlockType.ACTION, Type.VOID, "blocks/game/Mochi/mochi.html");
	    // The two numbers are joined into one size string, so 300 and 250 give "300x250".
	    create("mochi-ad-show", Category.GAME, new Type[] { Type.NUMBER, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "MochiAd.showInterLevelAd({clip:FlxG._game, id:GameState.mochiID, res:\"~x~\", ad_started:function():void{Mouse.show();}, ad_finished:function():void{Mouse.hide();}});").setCode("OBJC", ""), "game.mochi.ad.show", BlockType.ACTION, Type.VOID, "blocks/game/Mochi/mochi.html");

	    //newgrounds
	    create("newgrounds-score-submit", Category.GAME, new Type[] { Type.TEXT, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "NG_submitScore(~, ~);").setCode("OBJC", ""), "game.ng.score.submit", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	    create("newgrounds-score-show", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "NG_showScore(~);").setCode("OBJC", ""), "game.ng.score.show", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	    create("newgrounds-ad-show", Category.GAME, new Type[] {}, new BasicCodeMap().setCode("AS3", "NG_showAd();").setCode("OBJC", ""), "game.ng.ad.show", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	 	create("newgrounds-medal-achieved", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "NG_unlockMedal(~);").setCode("OBJC", ""), "game.ng.medal", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	 	create("newgrounds-medal-move", Category.GAME, new Type[] { Type.NUMBER, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "NG_setMedalPosition(~,~);").setCode("OBJC", ""), "game.ng.medal.move", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	}
	
	//===============================================================
	//===== SOUND BLOCKS
	//=========loop sound, play sound
	public void sounds()
	{
		create("play-sound3", Category.SOUND, new Type[] { Type.SOUND }, new BasicCodeMap().setCode("AS3", "if(` != null) { playSound(~); }").setCode("OBJC", "[self playSound:~];"), "ssound.play", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		create("loop-sound3", Category.SOUND, new Type[] { Type.SOUND }, new BasicCodeMap().setCode("AS3", "if(` != null) { loopSound(~); }").setCode("OBJC", "[self loopSound:~];"), "ssound.loop", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		// The first ~ begins a method name that ends in "Sound", so the play/loop converter output
		// must join with it into a valid identifier. The same holds for the channel variant below.
		create("play-sound4", Category.SOUND, new Type[] { Type.DROPDOWN, Type.SOUND }, new DropdownData[] { playLoop.clone(), blank }, new BasicCodeMap().setCode("AS3", "~Sound(~);").setCode("OBJC", "[self ~Sound:~];"), "ssound.playloop", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");		
		create("stop-sounds", Category.SOUND, new Type[] {}, new BasicCodeMap().setCode("AS3", "stopAllSounds();").setCode("OBJC", "[self stopAllSounds];"), "ssound.stopall", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		create("play-sound-channel", Category.SOUND, new Type[] { Type.DROPDOWN, Type.SOUND, Type.NUMBER }, new DropdownData[] { playLoop.clone(), blank, blank }, new BasicCodeMap().setCode("AS3", "~SoundOnChannel(~, ~);").setCode("OBJC", "[self ~SoundOnChannel:~ channelNum:~];"), "ssound.playloopchannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		// Here the stop/pause/resume output starts the method name, joined with "SoundOnChannel".
		create("control-sound-channel", Category.SOUND, new Type[] { Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { soundPlayback.clone(), blank }, new BasicCodeMap().setCode("AS3", "~SoundOnChannel(~);").setCode("OBJC", "[self ~SoundOnChannel:~];"), "ssound.controlchannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");

		//set volume, fade sounds
		create("set-volume-channel", Category.SOUND, new Type[] { Type.NUMBER, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "setVolumeForChannel(~/100, ~);").setCode("OBJC", "[self setVolumeForChannel:((float) ~)/100 channelNum:~];"), "ssound.volchannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// Same percentage scaling. Both operands are cast, so 75 yields 0.75.
		create("set-volume", Category.SOUND, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "setVolumeForAllSounds(~/100);").setCode("OBJC", "[self setMasterVolume:(float)~/(float)100];"), "ssound.vol", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// The fade in/out output starts the method name: "ForAllSounds" in AS3, "MasterVolume" in
		// OBJC.
		create("fade-sounds", Category.SOUND, new Type[] { Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { fadeInOut.clone(), blank }, new BasicCodeMap().setCode("AS3", "~ForAllSounds(~);").setCode("OBJC", "[self ~MasterVolume:~];"), "ssound.fade", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		create("fade-sound-channel", Category.SOUND, new Type[] { Type.DROPDOWN, Type.NUMBER, Type.NUMBER }, new DropdownData[] { fadeInOut.clone(), blank, blank }, new BasicCodeMap().setCode("AS3", "~SoundOnChannel(~,~);").setCode("OBJC", "[self ~SoundOnChannel:~ time:~];"), "ssound.fadechannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// AS3 receives 1000 times the value, so 2 becomes 2000; OBJC receives it unchanged. The
		// same holds for fade-in.
		create("fade-out", Category.SOUND, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "fadeOutForAllSounds((1000*~));").setCode("OBJC", "[self fadeOutMasterVolume:~];"), "ssound.fadeo", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		create("fade-in", Category.SOUND, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "fadeInForAllSounds((1000*~));").setCode("OBJC", "[self fadeInMasterVolume:~];"), "ssound.fadei", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
	}
}
