package callera.sw.editors.actor;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import callera.core.engine.base.BaseActorType;
import callera.core.engine.snippet.ISnippet;
import callera.core.lib.G;
import callera.core.lib.sprite.Animation;
import callera.sw.app.doc.AbstractEditorComponent;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.behavior.AbstractBehaviorPage;
import callera.sw.editors.snippet.SnippetDesigner;
import callera.sw.lnf.Theme;
import callera.sw.util.HTML;
import callera.sw.util.gfx.GraphicsUtilities;

/**
 * An actor type: its name and look over the page of its behaviors.
 */
@SuppressWarnings("serial")
public class ActorTab extends AbstractEditorComponent
{
	private final BaseActorType type;
	private final AbstractBehaviorPage page;
	private SnippetDesigner designer;

	public ActorTab(CalleraDoc doc)
	{
		super();
		setLayout(new BorderLayout());
		setBackground(Theme.BG_COLOR);
		type = (BaseActorType) doc.getResource();

		JLabel title = new JLabel("<html>" + HTML.biggerFont(type.getName()) + "<br>" + type.getDescription() + "</html>");
		title.setForeground(Theme.TEXT_COLOR);
		title.setIconTextGap(12);
		title.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));

		Animation anim = type.getSprite() == null ? null : type.getSprite().getAnimation(type.getSprite().getDefaultAnimation());

		if(anim != null && anim.getImage(0) != null)
		{
			Image img = anim.getImage(0);
			title.setIcon(new ImageIcon(img.getHeight(null) > 48 ? GraphicsUtilities.createThumbnail((BufferedImage) img, 48) : img));
		}

		page = new AbstractBehaviorPage(doc, null, null, type.getSnippets(), true);

		add(title, BorderLayout.NORTH);
		add(page, BorderLayout.CENTER);
	}

	public AbstractBehaviorPage getBehaviorPage()
	{
		return page;
	}

	/**
	 * Puts the sheets' values into the type's behaviors; false, and nothing put for that
	 * behavior, where a field holds a bad value.
	 */
	public boolean saveSnippet()
	{
		return page.save();
	}

	/**
	 * The source of the type's own events, or "" when it has none.
	 */
	public String getSource()
	{
		ISnippet events = getEventSnippet();

		return events == null || events.getUserData() == null ? "" : events.getUserData();
	}

	/**
	 * The designer of the type's own events.
	 */
	public SnippetDesigner getSnippetDesigner()
	{
		if(designer == null)
		{
			designer = new SnippetDesigner(getEventSnippet());
		}

		return designer;
	}

	private ISnippet getEventSnippet()
	{
		return (ISnippet) G.getGame().getSnippetList().get(type.getEventSnippetID());
	}

	/**
	 * Where a sheet refuses a value, the user is told which and this is false.
	 */
	@Override
	public boolean save(boolean toTemp)
	{
		if(!saveSnippet())
		{
			page.showRefusedValues();
			return false;
		}

		return true;
	}
}
