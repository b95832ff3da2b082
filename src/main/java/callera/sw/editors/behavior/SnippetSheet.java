/*
 * Builds a scrollable Swing panel for editing the field values of one snippet instance, and writes
 * those values back into the instance on save. The constructor calls createCenter. It draws a
 * header with the snippet's icon, name, description and enable toggle, then passes each sorted
 * variable to createVariableField. That method picks a widget by variable type and registers it in
 * toSave under the variable ID. Starting values come from the snippetTemplates entry for this
 * snippet's ID when one exists, and otherwise from the variable or the instance. save reads every
 * registered widget back into the instance once verify passes, onDeleteResource clears widgets
 * that point at a deleted resource, and dispose releases actions and references.
 */
package callera.sw.editors.behavior;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import callera.core.api.Animation;
import callera.core.api.Reference;
import callera.core.api.SoundClip;
import callera.core.engine.actor.IActorType;
import callera.core.engine.actor.IGroup;
import callera.core.engine.base.BaseSnippet;
import callera.core.engine.base.BaseVariable;
import callera.core.engine.input.IControl;
import callera.core.engine.snippet.GameAttribute;
import callera.core.engine.snippet.ISnippet;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.engine.sound.ISoundClip;
import callera.core.lib.AbstractResource;
import callera.core.lib.G;
import callera.core.lib.Resource;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.io.read.ActorTypeReader;
import callera.core.lib.scene.SceneModel;
import callera.sw.SW;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.data.EditableFont;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.ScrollbarListener;
import callera.sw.editors.scene.regions.RegionSelection;
import callera.sw.editors.scene.regions.TerrainRegionSelection;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.HTML;
import callera.sw.util.Loader;
import callera.sw.util.UI;
import callera.sw.util.Util;
import callera.sw.util.comp.CapsuleButton;
import callera.sw.util.comp.DecoratedPanel;
import callera.sw.util.comp.GroupButton;
import callera.sw.util.comp.RoundedPanel;
import callera.sw.util.comp.text.AutoVerifyField;
import callera.sw.util.comp.text.FieldVerifier;
import callera.sw.util.debug.Debug;
import callera.sw.util.dg.DialogPanel;

public class SnippetSheet extends JPanel implements FieldVerifier
{
	protected LanguagePack lang = LanguagePack.get();

	/**
	 * Loaded once and shared by all sheets; createCenter draws it over the snippet icon to build
	 * the disabled variant.
	 */
	private static ImageIcon slashIcon = Loader.loadIcon("res/common/slash-big.png");
	
	private EditorSceneModel sceneModel;
	private IActorType actorInstanceType;
	private SnippetList list;
	protected JFrame parentFrame;
	
	/**
	 * The instance being edited; the toggle button changes its enabled flag directly, and save
	 * writes each widget's value into it.
	 */
	private SnippetInstance snippet;
	/**
	 * Keyed by snippet ID. When this snippet's ID has an entry, that instance's stored values
	 * override the variable defaults as each widget's starting value.
	 */
	private Map<Integer, SnippetInstance> snippetTemplates;
	
	/**
	 * Holds only text fields that are neither hidden nor ignored; these are the only fields verify
	 * checks.
	 */
	private ArrayList<AutoVerifyField> autofields;
	/**
	 * Lets verifyText map the text field being checked back to its variable, so the variable's
	 * type decides which rule applies.
	 */
	private Map<JTextField, BaseVariable> fields;
	/**
	 * One widget per variable ID, and save turns each into a stored value. A later put under the
	 * same ID replaces the earlier widget. dispose and onDeleteResource walk it too.
	 */
	private Map<Integer, JComponent> toSave;
	/**
	 * Status label beside each text field; verifyText hands it to refreshErrorLabel to show the
	 * icon and message for the current text.
	 */
	private Map<JTextField, JLabel> errorLabels;
	
	private CalleraDoc doc;
	
	/**
	 * Number of visible fields. createVariableField adds one per variable and takes it back for
	 * variables it will not show, and a final value of zero makes createCenter add the "no fields"
	 * row.
	 */
	private int count = 0;
	/**
	 * When true, the header gets an Open button, and actor, region and joint fields on actor
	 * snippets show a hint label instead of a picker.
	 */
	private boolean showButtons;	
	
	/**
	 * Stores the collaborators, creates the registries and builds the content inside a scroll
	 * pane. All fields must be set before createCenter runs, because building the rows reads
	 * snippet, snippetTemplates, doc and sceneModel.
	 */
	public SnippetSheet(SnippetList list, JFrame parent, CalleraDoc doc, SnippetInstance snippet, Map<Integer, SnippetInstance> snippetTemplates, EditorSceneModel sceneModel, IActorType actorInstanceType, boolean showButtons)
	{
		this.list = list;
		this.doc = doc;
		
		this.parentFrame = parent;
		this.snippet = snippet;
		this.snippetTemplates = snippetTemplates;
		this.sceneModel = sceneModel;
		this.actorInstanceType = actorInstanceType;
		
		this.showButtons = showButtons;
		
		// The four registries must exist before createCenter, because createVariableField,
		// makeDropdown and addField fill them while the rows are built.
		autofields = new ArrayList<AutoVerifyField>();
		fields = new HashMap<JTextField, BaseVariable>();
		toSave = new HashMap<Integer, JComponent>();
		errorLabels = new HashMap<JTextField, JLabel>();
		
		setLayout(new BorderLayout());
			
			
		JPanel center = createCenter();
		
		JScrollPane scroller = UI.createScrollPane(center);
		// Adjustment and mouse-wheel events from both scroll bars go to one listener created for
		// the center panel.
		ScrollbarListener scrollListener = new ScrollbarListener(center);
		scroller.getHorizontalScrollBar().addAdjustmentListener(scrollListener);
		scroller.getVerticalScrollBar().addAdjustmentListener(scrollListener);
		scroller.getHorizontalScrollBar().addMouseWheelListener(scrollListener);
		scroller.getVerticalScrollBar().addMouseWheelListener(scrollListener);
		
		add(scroller, BorderLayout.CENTER);
		center.revalidate();
		center.repaint();
	}
	
	/**
	 * Drops every reference held by the sheet, disposes the auto-verify fields and detaches actor
	 * and actor-type actions from their buttons. toSave is set to null at the end, so a later
	 * save, onDeleteResource or second dispose would throw a NullPointerException.
	 */
	public void dispose()
	{
		sceneModel = null;
		actorInstanceType = null;
		parentFrame = null;
		snippet = null;
		snippetTemplates = null;
		sceneModel = null;
		actorInstanceType = null;
		list = null;
		
		for(AutoVerifyField f : autofields)
		{
			f.dispose();
		}
		
		fields.clear();
		
		// Only buttons carrying an ActorTypeAction or ActorAction have their action disposed and
		// removed; scene and animation buttons keep theirs.
		for(Map.Entry<Integer, JComponent> e : toSave.entrySet())
		{
			JComponent c = e.getValue();
			
			if(c instanceof JButton)
			{
				JButton button = (JButton) c;
				
				if(button.getAction() instanceof ActorTypeAction)
				{
					ActorTypeAction a = (ActorTypeAction) button.getAction();					
					a.dispose();
					button.setAction(null);
				}
				
				else if(button.getAction() instanceof ActorAction)
				{
					ActorAction a = (ActorAction) button.getAction();					
					a.dispose();
					button.setAction(null);
				}				
			}
		}
		
		toSave.clear();
		toSave = null;
		
		doc = null;
	}
	
	/**
	 * Returns the snippet definition behind the instance, not the instance that holds the
	 * per-instance values.
	 */
	public BaseSnippet getSnippet()
	{
		return snippet.getSnippet();
	}
	
	/**
	 * Builds the header row, then the variable block with one row group per visible variable, and
	 * then runs verify once the text fields exist.
	 */
	private JPanel createCenter()
	{
		DialogPanel panel = new DialogPanel(Theme.LIGHT_BG_COLOR);
		panel.setBackground(Theme.LIGHT_BG_COLOR);
		
		final JPanel topRow = new JPanel();
		topRow.setOpaque(false);
		topRow.setLayout(new BorderLayout());
		
		JLabel desc = new JLabel("<html>" + HTML.biggerFont(snippet.getSnippet().getName()) + "<br><br>" + snippet.getSnippet().getDescription() + "</html>");
		desc.setForeground(Theme.TEXT_COLOR);		
		
		try
		{
			// An icon with zero or negative width or height counts as a load failure and goes to
			// the same fallback as an exception.
			normalIcon = new ImageIcon(snippet.getSnippet().getIcon());
			
			if(normalIcon.getIconWidth() <= 0 || normalIcon.getIconHeight() <= 0)
			{
				throw new Exception();
			}
		}
		
		catch(Exception e)
		{
			Debug.error("Could not load Snippet Icon. Using default.");
			// The default icon is also written back into the snippet, so the getIcon call used
			// below to draw the disabled image returns a valid image.
			normalIcon = Loader.loadIcon("res/snippet/icon.png");
			snippet.getSnippet().setIcon(normalIcon.getImage());
		}
		
		desc.setIcon(normalIcon);
		desc.setIconTextGap(20);

		// A final alias is needed so the toggle listener can swap the header icon. desc itself is
		// reused below for the "fields" heading.
		final JLabel iconLabel = desc;

		// The disabled icon is an ARGB copy the size of the icon with the slash drawn over it. The
		// slash is placed 24 pixels up and left of the center, which centers an overlay 48 pixels
		// square; for a 64 by 64 icon it is drawn at (8, 8).
		BufferedImage bufferedImage = new BufferedImage(normalIcon.getIconWidth(), normalIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bufferedImage.createGraphics();
		g.drawImage(snippet.getSnippet().getIcon(), 0, 0, null);
		g.drawImage( slashIcon.getImage(), (normalIcon.getIconWidth() / 2) - 24, (normalIcon.getIconHeight() / 2) - 24, null);
		g.dispose();
		disabledIcon = new ImageIcon(bufferedImage);
		
		if(!snippet.isEnabled())
		{
			desc.setIcon(disabledIcon);
		}
			
		CapsuleButton editButton = new CapsuleButton();
		editButton.setText(lang.get("actor.snippet.instance.open"));
		editButton.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent e) 
			{
				// Looks the snippet up again by ID in the game's snippet list, so the workspace
				// opens the object registered under that ID.
				ISnippet toOpen = (ISnippet) snippet.getSnippet();
				toOpen = (ISnippet) G.getGame().getSnippetList().get(toOpen.getID());
				
				SW.get().getWorkspace().openResource(toOpen, false);
			}						
		});
		
		final CapsuleButton toggleButton = new CapsuleButton();
		
		// The toggle shows the action it will take: red "disable" while the instance is enabled,
		// green "enable" while it is disabled. Its listener repeats the same colors when it flips.
		if(snippet.isEnabled())
		{
			toggleButton.setText(lang.get("actor.snippet.instance.disable"));
			Color RED_START = new Color(150, 70, 70);
			Color RED_END = RED_START.darker().darker();
			toggleButton.setTheme(RED_START, RED_END);
		}
		
		else
		{
			toggleButton.setText(lang.get("actor.snippet.instance.enable"));
			Color GREEN_START = new Color(70, 120, 70);
			Color GREEN_END = GREEN_START.darker().darker();
			toggleButton.setTheme(GREEN_START, GREEN_END);
		}
		
		toggleButton.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent e) 
			{
				// The listener flips the flag before refreshing the list entry, so the list shows
				// the new state. Each click also marks the document dirty and swaps the header
				// icon.
				if(snippet.isEnabled())
				{
					Color GREEN_START = new Color(70, 120, 70);
					Color GREEN_END = GREEN_START.darker().darker();
					toggleButton.setTheme(GREEN_START, GREEN_END);	
					toggleButton.setText(lang.get("actor.snippet.instance.enable"));	
					snippet.setEnabled(false);
					doc.markAsDirty();
					iconLabel.setIcon(disabledIcon);
					
					list.refreshItem(snippet);
				}
				
				else
				{
					Color RED_START = new Color(150, 70, 70);
					Color RED_END = RED_START.darker().darker();
					toggleButton.setTheme(RED_START, RED_END);
					toggleButton.setText(lang.get("actor.snippet.instance.disable"));					
					snippet.setEnabled(true);
					doc.markAsDirty();
					iconLabel.setIcon(normalIcon);
					list.refreshItem(snippet);
				}
			}						
		});
		
		JPanel editButtonWrapper = new JPanel();
		editButtonWrapper.setOpaque(false);
		editButtonWrapper.setLayout(new FlowLayout());
		
		// The Open button is added only when showButtons is set, while the toggle button is always
		// shown.
		if(showButtons)
		{
			editButtonWrapper.add(editButton);
			editButtonWrapper.add(Box.createHorizontalStrut(5));
		}
		
		editButtonWrapper.add(toggleButton);
		
		topRow.add(desc, BorderLayout.CENTER);
		topRow.add(editButtonWrapper, BorderLayout.EAST);
		
		panel.addGenericRow(topRow);

		Color c = Theme.EDITOR_BG_COLOR;

		final DialogPanel varPanel = new DialogPanel(c);
		varPanel.setBackground(c);

		JPanel varwrapper = new DecoratedPanel();
		varwrapper.setBackground(c);
		varwrapper.setLayout(new BorderLayout());
		varwrapper.add(varPanel, BorderLayout.CENTER);
		
		desc = new JLabel("<html>" + HTML.biggerFont(lang.get("actor.snippet.fields")) + "</html>");
		desc.setForeground(Theme.TEXT_COLOR);
		varPanel.addGenericRow(desc);
		
		varPanel.finishBlock();
		
		// Each variable goes through createVariableField in the order Util.sortVarList gives, and
		// count ends up holding the number of visible fields.
		for(BaseVariable v : Util.sortVarList(snippet.getSnippet().getVariables().values()))
		{			
			createVariableField(v, varPanel);			
		}
		
		Debug.log("Field Count: " + count);
		
		// With no visible fields, a single explanatory row takes the place of the field list.
		if(count <= 0)
		{
			JPanel noFields = new JPanel();
			noFields.setOpaque(false);
			noFields.setLayout(new BorderLayout());
			
			JLabel noFieldsLabel = new JLabel(lang.get("actor.snippet.fields.none"));
			noFieldsLabel.setForeground(Theme.TEXT_COLOR);
			noFields.add(noFieldsLabel);
			
			varPanel.addGenericRow(noFields);
		}
		
		varPanel.finishBlock(0, 2, true);
			
		panel.finishBlock();
		panel.addGenericRow(varwrapper);
		
		// The spacing after the variable block depends on the platform: Windows passes 50 and
		// Linux passes 100 as the first argument, and other systems use the default form.
		if(Util.isWindows())
			panel.finishBlock(50, 0, true);
			
		else if(Util.isLinux())
			panel.finishBlock(100, 0, true);
		
		else
			panel.finishBlock();
		
		panel.finishBlock();
		
		panel.addFinalRow(new JLabel());
		
		// Called after every field is registered in autofields; its result is not used here.
		verify();

		panel.revalidate();
		
		//setPreferredWidth
		panel.setPreferredSize(new Dimension(500, panel.getPreferredSize().height));
		
		return panel;
	}

	/**
	 * Set by createCenter and read by the toggle listener when it switches the header icon.
	 */
	private ImageIcon normalIcon;
	private ImageIcon disabledIcon;
	
	/**
	 * Builds the widget for one variable, registers it in toSave and adds rows to panel unless the
	 * variable is hidden. count is raised first, then lowered again for variables that will not be
	 * shown: hidden ones, actor, region and joint types on actor snippets, animation on other
	 * snippets, and filter always. Example: an actor snippet with an int and an actor variable
	 * leaves count at 1. Hidden variables still get a disabled widget in toSave, so save writes
	 * their values too. A NullPointerException is logged and ends this variable's setup; other
	 * exceptions propagate.
	 */
	@SuppressWarnings("unchecked")
	private void createVariableField(BaseVariable v, final DialogPanel panel) 
	{
		count++;
		
		boolean hidden = v.isHidden();
		boolean madeDropdown = false;
		boolean added = true;
		
		String type = v.getType();
		
		if(hidden)
		{
			count--;
			added = false;
		}
		
		else
		{
			if(snippet.getSnippet().isActor())
			{
				if(type.equals("actor"))
				{
					count--;
					added = false;
				}
				
				else if(type.equals("region"))
				{
					count--;
					added = false;
				}
				
				else if(type.equals("joint"))
				{
					count--;
					added = false;
				}
			}
			
			else
			{
				if(type.equals("animation"))
				{
					count--;
					added = false;
				}		
			}
			
			if(type.equals("filter"))
			{
				count--;
				added = false;
			}
		}
		
		try
		{
			String dropdownData = v.getDropdownData();
			
			// A non-blank dropdownData turns a number into a choice list. makeDropdown returns
			// false on any parse error, and the variable then falls back to a 125-pixel text
			// field.
			if(type.equals("float") || type.equals("number"))
			{
				if(dropdownData != null && dropdownData.trim().length() > 0)
				{
					madeDropdown = makeDropdown(panel, v, hidden, dropdownData);
				}
				
				if(!madeDropdown)
				{
					addField(lang.get("actor.warning.float"), v, panel, hidden, false, 125);		
				}
			}
			
			else if(type.equals("int"))
			{
				if(dropdownData != null && dropdownData.trim().length() > 0)
				{
					madeDropdown = makeDropdown(panel, v, hidden, dropdownData);
				}
				
				if(!madeDropdown)
				{
					addField(lang.get("actor.warning.int"), v, panel, hidden, false, 125);		
				}
			}
			
			else if(type.equals("string") || type.equals("text"))
			{
				if(dropdownData != null && dropdownData.trim().length() > 0)
				{
					madeDropdown = makeDropdown(panel, v, hidden, dropdownData);			
				}
				
				if(!madeDropdown)
				{
					addField(".", v, panel, hidden, false, 400);		
				}
			}	
			
			else if(type.equals("boolean"))
			{
				// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
				// text, or a null value, leaves the box unchecked. A template value is cast to
				// String and overrides the default.
				final JCheckBox check = new JCheckBox();
				
				if(hidden)
					check.setEnabled(false);
		
				else
					panel.addCheckbox(v.getDisplayName(), check);
									
				boolean selected = Boolean.parseBoolean(v.getValue());
				check.setSelected(selected);	
				
				// The check box keeps the variable's own default when the template has no entry
				// for this snippet or no value for this variable.
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
					
					if(value != null)
						check.setSelected(Boolean.parseBoolean((String) value));
				}
				
				toSave.put(v.getID(), check);
				
				check.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
			}
			
			else if(type.equals("actortype"))
			{
				// Shows a 100 by 80 preview filled by an ActorTypeAction sized 90 by 60. A
				// template string is parsed as a Reference and resolved through the game's
				// resources. Any failure, including a resource that is not an actor type, clears
				// the preview. Without a template entry the action is never refreshed.
				JPanel typePanel = new JPanel();
				typePanel.setOpaque(false);
				typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.X_AXIS));
				
				RoundedPanel spriteImage = new RoundedPanel(0);
				spriteImage.setLayout(new BorderLayout());
				spriteImage.setBackground(Theme.LIGHT_BG_COLOR);
				spriteImage.setPreferredSize(new Dimension(100, 80));
				spriteImage.setMinimumSize(new Dimension(100, 80));
				spriteImage.setMaximumSize(new Dimension(100, 80));
				
				JLabel imageLabel = new JLabel();
				imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
				imageLabel.setVerticalAlignment(SwingConstants.CENTER);
				imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
				imageLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
				imageLabel.setForeground(Theme.TEXT_COLOR);
				spriteImage.add(imageLabel, BorderLayout.CENTER);
				
				GroupButton button = new GroupButton(4);
				button.disableEtching();
				
				ActorTypeAction act = new ActorTypeAction(this, imageLabel, 90, 60, 0);
				button.setAction(act);
				
				button.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
				
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
										
					if(value != null && value instanceof String)
					{
						Reference r = Reference.createReference((String) value);
						
						try
						{
							IActorType at = (IActorType) G.getGame().getResource(r.getID());
							act.refresh(at);
						}
						
						catch(Exception e)
						{
							Debug.error("SnippetSheet : Actor Type field received a bad reference. Defaulting to empty.");
							act.refresh(null);
						}
					}
					
					else
					{
						try
						{
							act.refresh((IActorType) v.getRealValue());
						}
						
						catch(Exception e)
						{
							Debug.error("SnippetSheet : Actor Type field received a bad reference. Defaulting to empty.");
							act.refresh(null);
						}
					}							
				}
				
				typePanel.add(spriteImage);
				typePanel.add(Box.createHorizontalStrut(10));
				typePanel.add(button);
				
				if(hidden)
					typePanel.setEnabled(false);
				
				else
					panel.addGenericRow(v.getDisplayName(), typePanel);
					
				toSave.put(v.getID(), button);
			}
			
			else if(type.equals("game-attribute"))
			{
				// The list holds every game attribute and preselects the variable's real value by
				// ID. A template string then selects the attribute with that name; if several
				// names match, the last one wins. A non-string template value selects the first
				// entry.
				JComboBox c = new JComboBox<GameAttribute>();
				remakeGameAttributeDropdown(c, v);
				
				if(hidden)
				{
					c.setEditable(false);
					c.setEnabled(false);
				}
		
				else
					panel.addDropdown(v.getDisplayName(), c, 200);
						
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
										
					if(value != null && value instanceof String)
					{
						for(GameAttribute a : G.getGame().getAttributes().getAll())
						{
							if(a.getName().equals(value))
							{
								c.setSelectedItem(a);
							}
						}
					}		
					
					else if(c.getModel().getSize() > 0)
					{
						c.setSelectedIndex(0);
					}
				}
				
				toSave.put(v.getID(), c);
				
				c.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
			}
			
			else if(type.equals("actorgroup"))
			{
				// Group IDs are stored either as text or as numbers, so the value is parsed to an
				// Integer before the lookup in the game's Integer-keyed group map. The text
				// "null", a missing value, a non-numeric value or an unknown ID selects the first
				// entry.
				JComboBox c = new JComboBox<IGroup>();
				remakeGroupDropdown(c, v);
				
				if(hidden)
				{
					c.setEditable(false);
					c.setEnabled(false);
				}
				
				else
					panel.addDropdown(v.getDisplayName(), c, 200);
						
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
										
					if(value != null && !value.equals("null"))
					{
						try	{value = Integer.parseInt("" + value);}
						catch(Exception e){c.setSelectedIndex(0);}
						
						IGroup group = G.getGame().getActorGroups().get(value);
													
						if(group != null)
						{
							c.setSelectedItem(group);
						}

						else
							c.setSelectedIndex(0);
					}
					
					else
					{
						c.setSelectedIndex(0);
					}
				}
				
				toSave.put(v.getID(), c);
				
				c.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
			}
			
			else if(type.equals("font"))
			{
				// The first entry is the "no font" placeholder. A template reference string
				// selects the resource with that ID. Because the combo box is not editable, a
				// resource that is not in the list leaves the earlier selection in place.
				JComboBox c = new JComboBox<EditableFont>();
				remakeFontDropdown(c, v);
				
				if(hidden)
				{
					c.setEditable(false);
					c.setEnabled(false);
				}
		
				else
					panel.addDropdown(v.getDisplayName(), c, 200);
						
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
										
					if(value != null && value instanceof String)
					{
						Reference r = Reference.createReference((String) value);
						c.setSelectedItem(G.getGame().getResource(r.getID()));
					}
					
					else
					{
						c.setSelectedIndex(0);
					}
				}
				
				toSave.put(v.getID(), c);
				
				c.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
			}
			
			else if(type.equals("sound"))
			{
				// Same pattern as the font field: a placeholder comes first, and a template
				// reference string selects the matching sound resource.
				JComboBox c = new JComboBox<SoundClip>();
				remakeSoundDropdown(c, v);
				
				if(hidden)
				{
					c.setEditable(false);
					c.setEnabled(false);
				}
		
				else
					panel.addDropdown(v.getDisplayName(), c, 200);
						
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
										
					if(value != null && value instanceof String)
					{
						Reference r = Reference.createReference((String) value);
						c.setSelectedItem(G.getGame().getResource(r.getID()));
					}
					
					else
					{
						c.setSelectedIndex(0);
					}
				}
				
				toSave.put(v.getID(), c);
				
				c.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
			}
			
			else if(type.equals("color"))
			{
				// Starts from the variable's real value, cast to Color. A template string in
				// "r,g,b,a" form is parsed; for example "255,0,0,128" gives half-transparent red.
				// A parse error or fewer than four parts gives black. A template value that is
				// already a Color is used as it is.
				final ColorComboBox color = new ColorComboBox();
				
				if(hidden)
				{
					color.setEditable(false);
					color.setEnabled(false);
				}
		
				else
					panel.addColorPicker(v.getDisplayName(), color);
						
				color.setSelectedColor((Color) v.getRealValue());
				
				color.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
				
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
					
					if(value instanceof String)
					{
						try
						{
							String[] str = ((String) value).split(",");
							
							int r = Integer.parseInt(str[0]);
							int g = Integer.parseInt(str[1]);
							int b = Integer.parseInt(str[2]);
							int a = Integer.parseInt(str[3]);
							
							value = new Color(r, g, b, a);
						}
						
						catch(Exception e)
						{
							value = Color.black;
						}
					}						
										
					if(value != null)
					{
						color.setSelectedColor((Color) value);
					}
				}
				
				toSave.put(v.getID(), color);
			}
			
			else if(type.equals("control"))
			{
				// Lists control names after a "no control" placeholder. The template value is
				// turned into text before selection, so a missing value becomes the text "null". A
				// text that matches no item leaves the earlier selection in place.
				JComboBox c = new JComboBox<String>();
				remakeControlDropdown(c, v);
				
				if(hidden)
				{
					c.setEditable(false);
					c.setEnabled(false);
				}
		
				else
					panel.addDropdown(v.getDisplayName(), c, 200);
						
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					String value = "" + s.getValue(v.getID());
										
					if(value != null)
					{
						c.setSelectedItem(value);
					}
					
					else
					{
						c.setSelectedIndex(0);
					}
				}
				
				toSave.put(v.getID(), c);
				
				c.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
			}
			
			else if(type.equals("scene"))
			{
				// Shows a 120 by 90 preview filled by a SceneAction sized 88 by 66. A non-empty
				// template string is parsed as a scene ID, and an Integer value is used directly.
				// Otherwise the variable's real value is cast to SceneModel. A failure inside the
				// try clears the preview and logs the value.
				JPanel typePanel = new JPanel();
				typePanel.setOpaque(false);
				typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.X_AXIS));
				
				RoundedPanel spriteImage = new RoundedPanel(0);
				spriteImage.setLayout(new BorderLayout());
				spriteImage.setBackground(Theme.LIGHT_BG_COLOR);
				spriteImage.setPreferredSize(new Dimension(120, 90));
				spriteImage.setMinimumSize(new Dimension(120, 90));
				spriteImage.setMaximumSize(new Dimension(120, 90));
				
				JLabel imageLabel = new JLabel();
				imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
				imageLabel.setVerticalAlignment(SwingConstants.CENTER);
				imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
				imageLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
				imageLabel.setForeground(Theme.TEXT_COLOR);
				spriteImage.add(imageLabel, BorderLayout.CENTER);
				
				GroupButton button = new GroupButton(4);
				button.disableEtching();
				
				SceneAction act = new SceneAction(this, imageLabel, 88, 66, 0);
				button.setAction(act);
				
				button.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
				
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{					
					Object value = s.getValue(v.getID());					
					
					if(value != null && value instanceof String && !value.equals(""))
					{
						act.refresh(G.getGame().getScene(Integer.parseInt("" + value)));
					}
					
					else
					{
						try
						{
							if(value instanceof Integer)
							{
								act.refresh(G.getGame().getScene((Integer) value));
							}
							
							else
							{
								act.refresh((SceneModel) v.getRealValue());
							}
						}
						
						catch(Exception e)
						{
							Debug.error("SnippetSheet : Scene field received a bad reference. Defaulting to empty. " + value);
							act.refresh(null);
						}
					}							
				}
				
				typePanel.add(spriteImage);
				typePanel.add(Box.createHorizontalStrut(10));
				typePanel.add(button);
				
				if(hidden)
					typePanel.setEnabled(false);
				
				else
					panel.addGenericRow(v.getDisplayName(), typePanel);
					
				toSave.put(v.getID(), button);
			}
			
			else if(type.equals("animation"))
			{
				// The animation picker is bound to an actor type. It uses the document's own
				// resource when an actor type is being edited, and otherwise the actor type of the
				// instance this sheet belongs to.
				JPanel typePanel = new JPanel();
				typePanel.setOpaque(false);
				typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.X_AXIS));
				
				RoundedPanel spriteImage = new RoundedPanel(0);
				spriteImage.setLayout(new BorderLayout());
				spriteImage.setBackground(Theme.LIGHT_BG_COLOR);
				spriteImage.setPreferredSize(new Dimension(100, 80));
				spriteImage.setMinimumSize(new Dimension(100, 80));
				spriteImage.setMaximumSize(new Dimension(100, 80));
				
				JLabel imageLabel = new JLabel();
				imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
				imageLabel.setVerticalAlignment(SwingConstants.CENTER);
				imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
				imageLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
				imageLabel.setForeground(Theme.TEXT_COLOR);
				spriteImage.add(imageLabel, BorderLayout.CENTER);
				
				GroupButton button = new GroupButton(4);
				button.disableEtching();
				
				AnimationAction act;
				
				if(doc.getResource() instanceof IActorType)
				{					
					act = new AnimationAction(this, imageLabel, (IActorType) doc.getResource());
				}
				
				else
				{
					act = new AnimationAction(this, imageLabel, actorInstanceType); 			
				}
				
				button.setAction(act);
				
				button.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
				
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
					
					// A stored Animation object is reduced to its name, because the action is
					// refreshed by animation name; any other stored value is cast to String.
					if(value != null)
					{
						if(value instanceof Animation)
						{
							value = ((Animation) value).name;
						}						
						
						act.refresh((String) value);
					}
					
					else
					{
						if(v.getRealValue() instanceof Animation)
							act.refresh(((Animation) v.getRealValue()).name);						
						else
							act.refresh((String) v.getRealValue());
					}							
				}
				
				typePanel.add(spriteImage);
				typePanel.add(Box.createHorizontalStrut(10));
				typePanel.add(button);
				
				// On non-actor snippets, and when the variable is hidden, the row is built but not
				// shown; it is still saved through toSave below.
				if(hidden || !snippet.getSnippet().isActor())
					typePanel.setEnabled(false);
				
				else
					panel.addGenericRow(v.getDisplayName(), typePanel);
					
				toSave.put(v.getID(), button);
			}
			
			else if((type.equals("actor") || type.equals("region") || type.equals("joint"))
					&& v.getName().equals("actor") && snippet.getSnippet().isActor() && snippet.getSnippet().getType().equals("actor"))
			{
				// The value is forced before addField reads it, and hidden and ignore are both
				// true, so the field is not shown, not verified and saves "thisactor" unless the
				// template holds another value.
				v.setValue("thisactor");
				addField(".", v, panel, true, true, 125);
			}
			
			else if((type.equals("actor") || type.equals("region") || type.equals("joint"))
					&& !hidden && (!snippet.getSnippet().isActor() || !showButtons))
			{
				JPanel typePanel = new JPanel();
				typePanel.setOpaque(false);
				typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.X_AXIS));
				
				RoundedPanel spriteImage = new RoundedPanel(0);
				spriteImage.setLayout(new BorderLayout());
				spriteImage.setBackground(Theme.LIGHT_BG_COLOR);
				
				// Actors get an 80-pixel-high preview for their image, while regions and joints
				// get a 20-pixel strip that holds only a label.
				if(type.equals("actor"))
				{
					spriteImage.setPreferredSize(new Dimension(100, 80));
					spriteImage.setMinimumSize(new Dimension(100, 80));
					spriteImage.setMaximumSize(new Dimension(100, 80));
				}
				
				else
				{
					spriteImage.setPreferredSize(new Dimension(100, 20));
					spriteImage.setMinimumSize(new Dimension(100, 20));
					spriteImage.setMaximumSize(new Dimension(100, 20));
				}
				
				JLabel imageLabel = new JLabel();
				imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
				imageLabel.setVerticalAlignment(SwingConstants.CENTER);
				imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
				imageLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
				imageLabel.setForeground(Theme.TEXT_COLOR);
				spriteImage.add(imageLabel, BorderLayout.CENTER);
				
				GroupButton button = new GroupButton(4);
				button.disableEtching();
				
				ActorAction act = null;
				
				button.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						doc.markAsDirty();
					}					
				});
				
				if(type.equals("actor"))										
					act = ActorAction.createActorAction(parentFrame, imageLabel, 90, 60, 0);		
				
				else if(type.equals("joint"))									
					act = ActorAction.createJointAction(parentFrame, imageLabel, 90, 60, 0);
				
				else if(type.equals("region"))									
					act = ActorAction.createRegionAction(parentFrame, imageLabel, 90, 60, 0);
				
				// The action needs the scene model to look up the chosen actor, joint or region.
				// Each ActorAction factory above sets act for its own type.
				act.sceneModel = sceneModel;
				button.setAction(act);
				
				typePanel.add(spriteImage);
				typePanel.add(Box.createHorizontalStrut(10));
				typePanel.add(button);
				
				panel.addGenericRow(v.getDisplayName(), typePanel);
					
				toSave.put(v.getID(), button);									
												
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				
				if(s != null)
				{
					Object value = s.getValue(v.getID());
										
					int ID;
					
					// Stored IDs may be text, so a string is parsed and unparseable text becomes
					// 0. The ID is then looked up in the scene by field type; for example "12" on
					// an actor field refreshes the preview with scene actor 12. Any non-numeric,
					// non-string value, including null, clears the preview.
					if(value instanceof String)
					{
						try
						{
							value = Integer.parseInt((String) value);
						}
						
						catch(Exception e)
						{
							value = 0;
						}
					}
					
					if(value instanceof Integer)
					{
						ID = (Integer) value;
						
						if(type.equals("actor"))	
						{
							act.refresh(sceneModel.getActor(ID));
						}
						
						else if(type.equals("joint"))	
						{
							act.refresh(sceneModel.getJointSelection(ID));
						}
						
						else if(type.equals("region"))	
						{
							act.refresh(sceneModel.getRegionSelection(ID));
						}
					}
					
					else
					{
						act.refresh(null);							
					}
				}
			}
			
			else if((type.equals("actor") || type.equals("region") || type.equals("joint"))
					&& !hidden && showButtons)
			{
				JLabel l = new JLabel("This field is only available on Actors placed inside a scene. Double-click the actor in the scene and click 'Enable Customization' to configure this field.");
				l.setForeground(Theme.TEXT_COLOR);
				panel.addGenericRow(v.getDisplayName(), l);
			}
			
			else if(type.equals("actor") || type.equals("region") || type.equals("joint"))
			{								
				addField(".", v, panel, true, false, 125);
			}
			
			else if(type.equals("list"))
			{
				// A template list is edited in place, so the editor's changes go straight into
				// that template's list. Otherwise the editor gets a shallow copy of the variable's
				// default list, so adding or removing elements leaves the default unchanged.
				SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
				ArrayList<ActorTypeReader.ListElement> value = new ArrayList<ActorTypeReader.ListElement>();
				
				if(s != null)
				{					
					Object arr = s.getValue(v.getID());
					
					if(arr != null && arr instanceof ArrayList<?>)
					{
						value = (ArrayList<ActorTypeReader.ListElement>) arr;
					}
					
					else
					{
						value = (ArrayList<ActorTypeReader.ListElement>) ((ArrayList<ActorTypeReader.ListElement>) v.getRealValue()).clone();
					}
				}
				
				else
				{
					value = (ArrayList<ActorTypeReader.ListElement>) ((ArrayList<ActorTypeReader.ListElement>) v.getRealValue()).clone();
				}
				
				ListEditor listEditor = new ListEditor(value, doc);
				
				if(!hidden)
					panel.addGenericRow(v.getDisplayName(), listEditor);
					
				toSave.put(v.getID(), listEditor);											
			}
									
			// Only shown variables get the extra rows: a wrapped description with a blank row
			// after it when there is a description, then a 20-pixel spacer that separates fields.
			if(added)
			{
				if(!v.isHidden() && v.getDescription() != null && v.getDescription().trim().length() > 0)
				{
					JLabel l = new JLabel(HTML.wrap(v.getDescription()));
					l.setForeground(Theme.TEXT_COLOR.darker());
					l.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
					panel.addGenericRow("", l);
					panel.addGenericRow("", new JLabel());
				}
				
				if(!v.isHidden())
				{
					JPanel l = new JPanel();
					l.setOpaque(false);
					l.setPreferredSize(new Dimension(1, 20));
					panel.addGenericRow("", l);
				}
			}
		}
		
		catch(NullPointerException e)
		{
			Debug.error(e);
		}
	}
	
	/**
	 * A pair of display name and stored value for dropdown entries. toString returns the name, so
	 * the combo box shows names, while save stores getValue.
	 */
	class Duple
	{
		public String name;
		public String value;
		
		public Duple(String name, String value)
		{
			this.name = name;
			this.value = value;
		}
		
		public String toString()
		{
			return name;
		}
		
		public String getValue()
		{
			return value;
		}
	}
	
	/**
	 * Builds a choice list from lines of the form "name=value" and returns false on any exception,
	 * so the caller falls back to a text field. Example: "Easy=1\nHard=2" gives Easy and Hard, and
	 * a template value "2" selects Hard. A line without "=" throws and yields false. The panel is
	 * touched only after every line has parsed, so a failure adds no row.
	 */
	@SuppressWarnings("unchecked")
	private boolean makeDropdown(DialogPanel panel, BaseVariable v, boolean hidden, String dropdownData)
	{
		try
		{
			JComboBox c = new JComboBox<Duple>();
			
			SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
			Object selectedValue = null;
			
			if(s != null)
			{
				selectedValue = s.getValue(v.getID());
				Debug.error(v.getDisplayName());
				Debug.error("We are looking for " + v.getValue());
			}
			
			int toSelect = 0;
			int counter = 0;
			
			String[] lines = dropdownData.split("\n");
			
			for(String line : lines)
			{
				String[] str = line.split("=");				
				String name = str[0];
				String value = str[1];
				
				Duple d = new Duple(name, value);
								
				// Only an equal String matches, so a numeric template value selects the first
				// item. If several lines share a value, the last one wins.
				if(selectedValue != null && selectedValue.equals(value))
				{
					toSelect = counter;
				}
					
				c.addItem(d);
				counter++;
			}
			
			if(hidden)
			{
				c.setEditable(false);
				c.setEnabled(false);
			}
			
			else
			{
				panel.addDropdown(v.getDisplayName(), c, 200);
			}
			
			c.setSelectedIndex(toSelect);

			toSave.put(v.getID(), c);
			
			c.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					doc.markAsDirty();
				}					
			});
			
			return true;
		}
		
		catch(Exception e)
		{
			Debug.error(e);
			return false;
		}
	}
	
	/**
	 * Adds the "no sound" placeholder, selects it, then appends every sound resource and selects
	 * the one whose ID matches the variable's clip. A real value that cannot be cast to a clip is
	 * ignored. onDeleteResource passes a null variable, so the placeholder stays selected.
	 */
	@SuppressWarnings("unchecked")
	private void remakeSoundDropdown(JComboBox c, BaseVariable v)
	{
		ArrayList list = G.getGame().getResourcesOfType(SoundClip.class);
		c.addItem(lang.get("sb.var.edit.nosound"));
		c.setSelectedIndex(0);
		
		for(Object o : list)
		{
			c.addItem(o);
			
			ISoundClip clip = null;
			
			if(v != null)
			{
				try
				{
					clip = (ISoundClip) v.getRealValue();
				}
				
				catch(Exception e)
				{}
			}
			
			if(clip != null && clip.getID() == ((Resource) o).getID())
			{
				c.setSelectedItem(o);
			}
		}
	}
	
	/**
	 * Same as the sound list, with the "no font" placeholder. The variable's real value is cast to
	 * EditableFont with no try around the cast.
	 */
	@SuppressWarnings("unchecked")
	private void remakeFontDropdown(JComboBox c, BaseVariable v)
	{
		ArrayList list = G.getGame().getResourcesOfType(EditableFont.class);
		c.addItem(lang.get("sb.var.edit.nofont"));		
		c.setSelectedIndex(0);
		
		for(Object o : list)
		{
			c.addItem(o);
			
			EditableFont font = null;
			
			if(v != null)
			{
				font = (EditableFont) v.getRealValue();
			}
			
			if(font != null && font.getID() == ((Resource) o).getID())
			{
				c.setSelectedItem(o);
			}
		}
	}	
	
	/**
	 * Has no placeholder entry, and items follow the map's iteration order. When no group matches,
	 * the combo box keeps the first item it received as the selection.
	 */
	@SuppressWarnings("unchecked")
	private void remakeGroupDropdown(JComboBox c, BaseVariable v)
	{
		HashMap<Integer, IGroup> list = G.getGame().getActorGroups();
		IGroup selected = null;
		
		if(v != null)
		{
			selected = (IGroup) v.getRealValue();
		}
		
		for(Object o : list.values())
		{
			c.addItem(o);
			
			if(selected != null && selected.getID() == ((IGroup) o).getID())			
			{
				c.setSelectedItem(o);
			}
		}
	}
	
	/**
	 * Lists every game attribute with no placeholder and preselects the one whose ID matches the
	 * variable's real value.
	 */
	@SuppressWarnings("unchecked")
	private void remakeGameAttributeDropdown(JComboBox c, BaseVariable v)
	{
		Collection<GameAttribute> list = G.getGame().getAttributes().getAll();
		GameAttribute selected = null;
		
		if(v != null)
		{
			selected = (GameAttribute) v.getRealValue();
		}
		
		for(Object o : list)
		{
			c.addItem(o);
			
			if(selected != null && selected.getID() == ((GameAttribute) o).getID())			
			{
				c.setSelectedItem(o);
			}
		}
	}
	
	/**
	 * Control names are gathered into a set, so a name shared by several controls appears once,
	 * and the order is not fixed. The variable's raw value selects the matching name, and a null
	 * or empty value keeps the placeholder.
	 */
	@SuppressWarnings("unchecked")
	private void remakeControlDropdown(JComboBox c, BaseVariable v)
	{
		Set<String> list = new HashSet<String>();
		
		for(IControl control : G.getGame().getControls().values())
		{
			list.add(control.getName());
		}
		
		String selected = null;
		
		if(v != null)
		{
			selected = v.getValue();
		}
		
		c.addItem(lang.get("sb.var.edit.nocontrol"));
		
		if(v.getValue() == null || v.getValue().equals(""))
			c.setSelectedIndex(0);
		
		for(Object o : list)
		{
			c.addItem(o);
			
			if(selected != null && selected.equals(o))			
			{
				c.setSelectedItem(o);
			}
		}
	}

	/**
	 * Creates a verified text field with its status label and registers the field in fields,
	 * toSave and errorLabels; autofields gets it only when it is neither ignored nor hidden. A
	 * hidden field is disabled and never added to the panel. The starting text is the variable's
	 * value, overridden by the template entry when one exists and otherwise by the instance's own
	 * stored value.
	 */
	private void addField(String error, BaseVariable v, DialogPanel panel, boolean hidden, boolean ignore, int desiredWidth) 
	{
		try
		{
			AutoVerifyField field = new AutoVerifyField(this, "");
			field.disableErrorIcon();
			
			JLabel errLabel = new JLabel();
			
			errLabel.setForeground(Color.white.darker());			
			
			if(hidden)
			{
				field.getTextField().setEditable(false);		
				field.getTextField().setEnabled(false);
			}
					
			else
				panel.addTextFieldRestrictedWidth(v.getDisplayName(), field, errLabel, desiredWidth);
	
			fields.put(field.getTextField(), v);
	
			if(!ignore && !hidden)
			{
				autofields.add(field);
			}
			
			toSave.put(v.getID(), field.getTextField());
			errorLabels.put(field.getTextField(), errLabel);
			
			//defaults
			field.setText(v.getValue());
	
			SnippetInstance s = snippetTemplates.get(snippet.getSnippet().getID());
			
			Debug.error("looking for: " + snippet.getSnippet().getID());
			Debug.error(snippetTemplates);
			Debug.error(snippet.getValues());
			
			if(s != null)
			{
				Object value = s.getValue(v.getID());
				Debug.error("Name: " + v.getName());
				Debug.error("Val: " + value);
				Debug.error(s.getValues());
				
				if(value != null)
					field.setText((String) value);
			}
			
			else
			{
				Object value = snippet.getValue(v.getID());
				
				if(value != null)
					field.setText((String) value);
			}
			
			// The listener is added after the starting text is set, so filling the field does not
			// mark the document dirty. changedUpdate is left empty because it reports attribute
			// changes, not text edits.
			field.getTextField().getDocument().addDocumentListener(new DocumentListener(){
				public void insertUpdate(DocumentEvent e) 
				{
					doc.markAsDirty();
				}
				
				public void removeUpdate(DocumentEvent e) 
				{
					doc.markAsDirty();
				}
				
				public void changedUpdate(DocumentEvent e){}});
		}
		
		catch(NullPointerException e)
		{
			Debug.error(e);
		}
	}
	
	/**
	 * Stops at the first field that fails, so later fields are not checked in that pass. An empty
	 * autofields list passes.
	 */
	public boolean verify() 
	{
		for(AutoVerifyField field : autofields)
		{
			if(!field.verify())
			{
				Debug.error("Bad Field contains: " + field.getText());
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Looks up the field's variable. Unknown, hidden and "actor" variables always pass, as do
	 * string and text types. Every other type must be non-blank after trimming. int must parse
	 * with Integer.parseInt and float or number with Float.parseFloat. Example: " 3.5 " on an int
	 * field is trimmed to "3.5", fails parseInt, shows the integer error and returns false.
	 */
	public boolean verifyText(JTextField field, String text) 
	{
		BaseVariable v = fields.get(field);
		
		if(v == null || v.isHidden() || v.getType().equals("actor"))
		{
			return true;
		}
		
		else if(!(v.getType().equals("string") || v.getType().equals("text")))
		{
			if(text != null)
				text = text.trim();
			
			boolean nullText = text == null;
			boolean emptyText = nullText || text.length() == 0;
			
			boolean result = !nullText && !emptyText;
			
			if(result)
			{
				if(v.getType().equals("int"))
				{
					try
					{
						Integer.parseInt(text);
						refreshErrorLabel("", LabelType.OK, errorLabels.get(field));
					}
					
					catch(NumberFormatException e)
					{
						refreshErrorLabel(lang.get("sb.error.integer"), LabelType.ERROR, errorLabels.get(field));
						return false;
					}
				}
				
				else if(v.getType().equals("float") || v.getType().equals("number"))
				{
					try
					{
						Float.parseFloat(text);
						refreshErrorLabel("", LabelType.OK, errorLabels.get(field));
					}
					
					catch(NumberFormatException e)
					{
						refreshErrorLabel(lang.get("sb.error.number"), LabelType.ERROR, errorLabels.get(field));
						return false;
					}
				}
				
				return true;
			}
			
			else
			{
				// Blank input shows the REQUIRED state with a message chosen by type, and any
				// other non-text type falls back to the text message.
				if(v.getType().equals("int"))
					refreshErrorLabel(lang.get("sb.error.integer"), LabelType.REQUIRED, errorLabels.get(field));
				
				else if(v.getType().equals("float") || v.getType().equals("number"))
					refreshErrorLabel(lang.get("sb.error.number"), LabelType.REQUIRED, errorLabels.get(field));
				
				else
					refreshErrorLabel(lang.get("sb.error.text"), LabelType.REQUIRED, errorLabels.get(field));
				
				return false;
			}
		}
		
		else
		{
			return true;
		}
	}

	/**
	 * REQUIRED marks blank input, ERROR marks text that does not parse, and OK clears a field that
	 * passed.
	 */
	private enum LabelType
	{
		REQUIRED,
		ERROR,
		OK
	}
	
	/**
	 * Loads the icon for the state on every call and sets the message. label must not be null.
	 */
	public void refreshErrorLabel(String msg, LabelType type, JLabel label)
	{
		if(type == LabelType.ERROR)
		{
			label.setIcon(Loader.loadIcon("res/common/validate/error.png"));
		}
		
		else if(type == LabelType.REQUIRED)
		{
			label.setIcon(Loader.loadIcon("res/common/validate/required.png"));
		}
		
		else
		{
			label.setIcon(Loader.loadIcon("res/common/validate/ok.png"));
		}
		
		label.setText(msg);						
	}
	
	/**
	 * Writes nothing and returns false unless verify passes. Otherwise each widget in toSave is
	 * turned into a stored value and written under its variable ID. The default is the widget's
	 * own toString, which is kept if no branch below replaces it.
	 */
	public boolean save()
	{
		Debug.error("Saving Snippet: " + snippet.getSnippet().getName());
		
		if(verify())
		{
			for(Map.Entry<Integer, JComponent> e : toSave.entrySet())
			{
				JComponent c = e.getValue();
				
				Object val = c.toString();
				
				if(c instanceof JTextField)
				{
					val = ((JTextField) c).getText();
				}
				
				else if(c instanceof ListEditor)
				{
					val = ((ListEditor) c).getModel();
				}
				
				else if(c instanceof JCheckBox)
				{
					val = "" + ((JCheckBox) c).isSelected();
				}
				
				else if(c instanceof ColorComboBox)
				{
					val = ((ColorComboBox) c).getSelectedColor();
				}
				
				else if(c instanceof JComboBox)
				{
					// Dropdown entries become a Duple's value, a resource reference string, a
					// group's numeric ID or an attribute's name. Plain text entries, such as
					// control names and placeholder labels, are stored as their text. A null
					// selection or any other object stores the null reference.
					Object value = ((JComboBox) c).getSelectedItem();	
					
					Debug.error("Value: " + value);
					
					if(value instanceof Duple)
					{
						val = ((Duple) value).getValue();
					}
					
					else if(value instanceof Resource)
					{
						// If building the reference throws, val keeps the combo box's toString
						// from above.
						try
						{
							val = ((Resource) value).getReferenceCopy().toString();
						}
						
						catch(Exception ex)
						{
							Debug.log("Default value chosen. What now?");								
						}
					}
					
					else if(value instanceof IGroup)
					{
						val = ((IGroup) value).getID();
					}
					
					else if(value instanceof GameAttribute)
					{
						val = ((GameAttribute) value).getName();
					}
					
					else if(value instanceof String)
					{
						val = value;
					}
					
					else
					{
						val = Reference.getNullReference();
					}
				}
				
				else if(c instanceof JButton)
				{
					JButton button = (JButton) c;
					
					// An actor-type picker stores the chosen type's reference string, or the null
					// reference when no type is chosen.
					if(button.getAction() instanceof ActorTypeAction)
					{
						ActorTypeAction a = (ActorTypeAction) button.getAction();
						IActorType value = (IActorType) a.model;
						
						if(value != null)
						{
							val = value.getReferenceCopy().toString();
						}
						
						else
						{
							val = Reference.getNullReference();
						}
					}
					
					else if(button.getAction() instanceof AnimationAction)
					{
						AnimationAction a = (AnimationAction) button.getAction();
						callera.core.lib.sprite.Animation value = a.getChosenAnimation();
						
						if(value != null)
						{
							val = value.getName();
						}
						
						else if(a.model == null)
						{
							// With no actor type nothing can be picked, so the value stays.
							val = snippet.getValue(e.getKey());
						}
						
						else
						{
							val = "";
						}
					}			
					
					else if(button.getAction() instanceof  SceneAction)
					{
						SceneAction a = (SceneAction) button.getAction();
						SceneModel value = a.getChosenScene();
						
						// Scenes are stored by numeric ID, and -1 means no scene was chosen.
						if(value != null)
						{
							val = value.getID();
						}
						
						else
						{
							val = -1;
						}
					}
					
					else if(button.getAction() instanceof ActorAction)
					{
						ActorAction a = (ActorAction) button.getAction();						
						// -1 stands for "nothing chosen" unless the current model is one of the
						// selection types below. A target not in the scene now, such as a deleted
						// actor, keeps the value stored, so undoing the delete finds it again.
						val = a.model == null && snippet.getValues().containsKey(e.getKey()) ? snippet.getValues().get(e.getKey()) : -1;
						
						// Each selection type stores the numeric ID of its actor, joint, region or
						// terrain region, and this replaces the -1 or stored value set just above.
						if(a.model instanceof ActorSelection)
						{
							ActorSelection value = (ActorSelection) a.model;
							
							if(value != null)
							{
								val = value.getActor().getID();
							}
						}
						
						else if(a.model instanceof JointSelection)
						{
							JointSelection value = (JointSelection) a.model;
							
							if(value != null)
							{
								val = value.getJoint().ID;
							}
						}
						
						else if(a.model instanceof RegionSelection)
						{
							RegionSelection value = (RegionSelection) a.model;
							
							if(value != null)
							{
								val = value.getRegion().getID();
							}
						}
						
						else if(a.model instanceof TerrainRegionSelection)
						{
							TerrainRegionSelection value = (TerrainRegionSelection) a.model;
							
							if(value != null)
							{
								val = value.getTerrainRegion().getID();
							}
						}												
					}
					
					else
					{
						// Any other button action stores -1.
						val = -1;								
					}
				}
							
				// Every entry is written even when its value did not change.
				snippet.setValue(e.getKey(), val);
				Debug.error("Instance Value: " + val);
			}
			
			return true;
		}
		
		else
		{
			return false;
		}
	}
	
	/**
	 * Clears each widget that refers to the deleted resource and marks the document dirty for each
	 * change. A combo box whose selected Resource has the deleted ID is emptied and rebuilt with
	 * no variable, so the placeholder is selected again. A selected EditableFont rebuilds the font
	 * list, and any other selected Resource rebuilds the sound list.
	 */
	public void onDeleteResource(AbstractResource resource)
	{
		for(Map.Entry<Integer, JComponent> e : toSave.entrySet())
		{
			JComponent c = e.getValue();
			
			if(c instanceof JComboBox)
			{
				Object value = ((JComboBox) c).getSelectedItem();													

				if(value instanceof Resource)
				{
					if(((Resource) value).getID() == resource.getID())
					{						
						((JComboBox<?>) c).removeAllItems();
						
						if(value instanceof EditableFont)
						{
							remakeFontDropdown((JComboBox<?>) c, null);
						}
						
						else
						{
							remakeSoundDropdown((JComboBox<?>) c, null);
						}
						
						doc.markAsDirty();	
					}
				}
				
				// Combo boxes never reach the button checks below.
				continue;
			}
			
			if(c instanceof JButton)
			{
				JButton button = (JButton) c;
				
				if(button.getAction() instanceof ActorTypeAction)
				{
					ActorTypeAction a = (ActorTypeAction) button.getAction();
					IActorType value = (IActorType) a.model;
					
					// An actor-type picker holding the deleted type has its model cleared, so save
					// then stores the null reference.
					if(value != null && resource != null && value.getID() == resource.getID())
					{
						a.model = null;
						doc.markAsDirty();
					}					
				}
				
				else if(button.getAction() instanceof ActorAction)
				{
					ActorAction a = (ActorAction) button.getAction();	
					
					// An actor selection whose placed actor is of the deleted type is cleared, so
					// the picker no longer points at that actor. resource is not checked for null
					// in this branch.
					if(a.model instanceof ActorSelection)
					{
						ActorSelection value = (ActorSelection) a.model;
						ActorInstance ai = (ActorInstance) value.getActor();
						IActorType type = ai.getActorType();
						
						if(type.getID() == resource.getID())
						{
							a.model = null;
							doc.markAsDirty();
						}
					}
				}				
			}
		}
	}
}
