/*
 * Builds the welcome screen's side list, a dark-themed source list with three categories: local
 * projects, the online library and news links. init builds the model and list and registers this
 * panel as both click and selection listener, but only selection does anything. selectItem
 * compares the selected item by reference with the stored item fields, then switches the
 * WelcomeCenter view, opens the forge center on a content type, or opens a web page.
 * refreshGameCount fills the item counters and needs both init and welcomeCenter in place.
 */
package callera.sw.app.welcome;

import com.explodingpixels.macwidgets.SourceList;
import com.explodingpixels.macwidgets.SourceListCategory;
import com.explodingpixels.macwidgets.SourceListClickListener;
import com.explodingpixels.macwidgets.SourceListDarkColorScheme;
import com.explodingpixels.macwidgets.SourceListItem;
import com.explodingpixels.macwidgets.SourceListModel;
import com.explodingpixels.macwidgets.SourceListSelectionListener;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;

import callera.sw.SW;
import callera.sw.app.App;
import callera.sw.app.forge.HomePageListModel;
import callera.sw.app.lists.game.GameListModel;
import callera.sw.app.lists.game.KitListModel;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Loader;

/**
 * List for the library. Similar to that of the forge center, just simpler.
 */
@SuppressWarnings(value = { "serial" })
public final class MasterLibrary extends JPanel implements SourceListClickListener, SourceListSelectionListener
{
	// Shared by all instances; the labels are looked up once, when init builds the items.
	public static LanguagePack lang = LanguagePack.get();
	
	//========================================================================
	// VARIABLES
	//========================================================================
	
	/**
	 * Model which holds the data for the library list.
	 */
	private SourceListModel model;
	
	/**
	 * The library list. 
	 */
	private SourceList sourceList;

	// Kept as a field while the other two categories are locals, since nothing else here needs
	// them.
	private SourceListCategory games;
	
	// Item fields exist so selectItem can match the selected item by identity; the labels alone
	// could repeat, as the local and online entries share the same text.
	private SourceListItem gameItem;
	private SourceListItem kitGameItem;
	private SourceListItem publishedItem;
	
	private SourceListItem onlineGameItem;
	private SourceListItem onlineKitItem;
	private SourceListItem extensionItem;

	private SourceListItem facebookItem;
	private SourceListItem twitterItem;
	private SourceListItem rssItem;
	private SourceListItem forumsItem;

	private SourceListItem newItem;

	
	//========================================================================
	// FIELDS
	//========================================================================
	
	private WelcomeCenter welcomeCenter;
	
	//========================================================================
	// CONSTRUCTOR
	//========================================================================
	
	public MasterLibrary(WelcomeCenter welcomeCenter)
	{
		// Must be stored before init, because init ends with refreshGameCount, which asks
		// welcomeCenter for the published count.
		this.welcomeCenter = welcomeCenter;
		
		init();

		setLayout(new BorderLayout());
		// sourceList only exists once init has run, so init has to come first.
		add(sourceList.getComponent(), BorderLayout.CENTER);
		setOpaque(false);
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Theme.BORDER_COLOR));
		// Fixes the panel's preferred width at 210 pixels.
		setPreferredSize(new Dimension(210, 1));
	}
	
	//========================================================================
	// METHODS
	//========================================================================
	
	public void init()
	{
		// create our list model and populate it
		model = new SourceListModel();

		// Library
		// -----------------
		games = new SourceListCategory(lang.get("library.projects"));		
		// Categories and items show in the order they are added to the model.
		model.addCategory(games);
		
		gameItem = createItem("game", lang.get("library.games"));
		model.addItemToCategory(gameItem, games);
		
		kitGameItem = createItem("kit", lang.get("library.kits"));
		model.addItemToCategory(kitGameItem, games);

		publishedItem = createItem("upload", lang.get("library.games.published"));
		
		// Online Library
		// ------------------
		SourceListCategory onlineLibrary = new SourceListCategory(lang.get("library.menu.download"));
		model.addCategory(onlineLibrary);
		
		onlineGameItem = createItem("games", lang.get("library.games"));
		model.addItemToCategory(onlineGameItem, onlineLibrary);

		onlineKitItem = createItem("box", lang.get("library.kits"));
		model.addItemToCategory(onlineKitItem, onlineLibrary);
		
		extensionItem = createItem("addons", lang.get("library.addons"));
		model.addItemToCategory(extensionItem, onlineLibrary);
		
		// News
		// -------------------
		SourceListCategory news = new SourceListCategory("News");
		model.addCategory(news);
		
		newItem = createItem("new", "What's New?");
		facebookItem = createItem("fb", "Facebook");
		twitterItem = createItem("tweet", "Twitter");
		rssItem = createItem("feed", "Our Blog");
		forumsItem = createItem("forums", "Forums");

		model.addItemToCategory(newItem, news);
		model.addItemToCategory(facebookItem, news);
		model.addItemToCategory(twitterItem, news);
		model.addItemToCategory(rssItem, news);
		model.addItemToCategory(forumsItem, news);
		
		//-------------
		
		sourceList = new SourceList(model);
		// iApp-style scroll bars and the dark scheme give the list its dark source-list look.
		sourceList.useIAppStyleScrollBars();
		sourceList.setColorScheme(new SourceListDarkColorScheme());		
		// Registered for clicks only to satisfy the interface; both click callbacks below are
		// empty.
		sourceList.addSourceListClickListener(this);
		sourceList.addSourceListSelectionListener(this);

		// Counters can only be set after the items they belong to exist.
		refreshGameCount();
	}
	
	// The iconName is the icon's base file name, so "kit" loads "res/libraries/kit.png".
	public SourceListItem createItem(String iconName, String name)
	{
		Icon projectIcon = Loader.loadIcon("res/libraries/" + iconName + ".png");
		
		return new SourceListItem(name, projectIcon);
	}

	@Override
	public void sourceListItemSelected(SourceListItem item) 
	{
		// Delegates so the same dispatch can also be triggered directly through the public
		// selectItem.
		selectItem(item);
	}

	public void selectItem(SourceListItem item)
	{
		// Each branch compares by reference with a distinct item field, so at most one branch
		// runs; an item matching no field does nothing.
		if(item == newItem)
		{
			App.showWhatsNew();
		}
		
		if(item == facebookItem)
		{
			// The external pages open through the app's showWebpage rather than changing the
			// welcome view.
			SW.get().getApp().showWebpage("http://www.facebook.com/examplestudio");
		}
		
		if(item == twitterItem)
		{
			SW.get().getApp().showWebpage("http://twitter.com/ExampleStudio");
		}
		
		if(item == rssItem)
		{
			SW.get().getApp().showWebpage("http://blog.examplestudio.example/");
		}
		
		if(item == forumsItem)
		{
			SW.get().getApp().showWebpage("http://community.examplestudio.example/index.php");
		}
		
		if(item == gameItem)
		{
			welcomeCenter.switchToGames();
		}
		
		if(item == onlineGameItem)
		{
			// The content type is picked first so the forge center is already on it when shown.
			SW.get().getApp().getForgeCenter().pickedItem(HomePageListModel.Type.GAME);
			SW.get().getApp().showForgeCenter(false);	
		}
		
		if(item == kitGameItem)
		{
			welcomeCenter.switchToKits();
		}
		
		if(item == onlineKitItem)
		{
			SW.get().getApp().getForgeCenter().pickedItem(HomePageListModel.Type.KIT);
			SW.get().getApp().showForgeCenter(false);
		}
		
		if(item == publishedItem)
		{
			welcomeCenter.switchToPublishedGames();
		}
		
		if(item == extensionItem)
		{
			SW.get().getApp().getForgeCenter().pickedItem(HomePageListModel.Type.ADDON);
			SW.get().getApp().showForgeCenter(false);
		}
	}

	@Override
	public void sourceListItemClicked(SourceListItem item, SourceListClickListener.Button button, int clickCount) 
	{
	}
	
	@Override
	public void sourceListCategoryClicked(SourceListCategory category, SourceListClickListener.Button button, int clickCount) {}
	
	public void refreshGameCount()
	{
		// Counts come from building fresh list models and reading their sizes, so each call
		// rebuilds those lists.
		int numGames = new GameListModel(false).getSize();
		gameItem.setCounterValue(numGames);

		int numKits = new KitListModel(true, true).getSize();
		kitGameItem.setCounterValue(numKits);

		// The published count comes from the WelcomeCenter rather than from a list model.
		publishedItem.setCounterValue(welcomeCenter.getPublishedGameCount());
	}
	
}
