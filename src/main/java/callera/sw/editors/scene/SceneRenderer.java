/*
 * Paints the scene editor's canvas and writes PNG captures of the scene. drawScene is the entry
 * point: drawBackground fills the base colour or gradient and the image backgrounds, drawLayer
 * paints each layer's tiles and actors, and drawForeground then paints the foreground images on
 * top, while drawGrid, drawScreenBounds and drawSceneBounds add overlays. The methods share
 * zoomScale, which setZoomScale clamps to 0.25 to 8 and which screenshots temporarily set to 1,
 * and the viewport, which setViewport must supply before any draw or capture runs. The Designer
 * canvas supplies the mode flags that decide dimming, cursor painting, visibility and animation
 * frames.
 */
package callera.sw.editors.scene;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JViewport;

import callera.core.engine.base.BaseActorType;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.lib.background.Background;
import callera.core.lib.background.ColorBackground;
import callera.core.lib.background.GradientBackground;
import callera.core.lib.scene.SceneModel;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableBackground;
import callera.sw.data.EditableSprite;
import callera.sw.data.EditableTile;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.GroupSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.select.TileSelection;
import callera.sw.loc.LanguagePack;
import callera.sw.util.FileUtil;
import callera.sw.util.Loader;
import callera.sw.util.UI;
import callera.sw.util.Util;
import callera.sw.util.debug.Debug;
import callera.sw.util.dg.MessageDialog;
import callera.sw.util.gfx.GraphicsUtilities;

public final class SceneRenderer
{
    /**
     * Shared language pack that supplies the localized titles and messages of the capture dialogs.
     */
    private static LanguagePack lang = LanguagePack.get();
    
    /**
     * Half-transparent source-over composite, shared by all instances, that drawLayer uses to dim
     * layers.
     */
    private static AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
    
    /**
     * Editor component that is queried for view size, mode flags, working layer, animation state
     * and background or foreground visibility, and that paints the cursor.
     */
    private Designer canvas;
    /**
     * Scene data: its size, tile size and layers, and through getModel the underlying SceneModel
     * with its backgrounds and foregrounds.
     */
    private EditorSceneModel model;
    /**
     * Scroll viewport whose view position and size bound every draw pass; it stays null until
     * setViewport is called.
     */
    private JViewport viewport;

    /**
     * Current view zoom: scene coordinates are multiplied by it to get view pixels, and view
     * pixels are divided by it to get scene units.
     */
    private float zoomScale;
    
    /**
     * Starts the zoom at the game's scale without the 0.25 to 8 clamp that setZoomScale applies.
     */
    public SceneRenderer(Designer canvas, EditorSceneModel model)
    {
        this.model = model;
        this.canvas = canvas;
        this.zoomScale = (float) G.getGame().getScale();
    }
    
    /**
     * Must be called before any draw or capture method, because each of them reads the viewport.
     */
    protected void setViewport(JViewport viewport)
    {
        this.viewport = viewport;
    }
    
    protected void captureThumbnail(String sceneURL)
    {
        // The thumbnail source is capped at one game screen. It is drawn at the scene's own size,
        // offset by the view position, and then shrunk to a 120 by 90 PNG. Failures are only
        // logged.
        BufferedImage img = new BufferedImage(Math.min(model.getWidth(), G.getGame().getScreenWidth()), Math.min(model.getHeight(), G.getGame().getScreenHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.createGraphics();
        
        Point view = viewport.getViewPosition();
        int viewX = view.x;
        int viewY = view.y;
        
        // The view position is in zoomed pixels, so dividing by the zoom gives the scene offset
        // that drawScene, which runs at zoom 1, needs. Example: view x 400 at zoom 2 shifts the
        // drawing left by 200 scene pixels.
        g.translate((int) (-viewX / zoomScale), (int) (-viewY / zoomScale));

        drawScene(g, true, true);
        
        // sceneURL is used directly as a file path, and try-with-resources closes the stream even
        // when the write fails.
        try(OutputStream out = new FileOutputStream(sceneURL))
        {            
            Debug.log("Saving thumbnail: " + sceneURL);

            ImageIO.write(GraphicsUtilities.createThumbnail(img, 120, 90), "png", out);
        }
        catch(Exception e)
        {
            Debug.error(e);
        }
    }
    
    /**
     * Renders the whole scene at zoom 1 into an image of the scene's own size, asks the user where
     * to save it, writes it as PNG, confirms with a dialog and reveals the file. Any exception
     * while choosing or writing shows an error dialog and is logged.
     */
    public void captureFullScene()
    {
        // No translation is applied here, because a screenshot pass draws from the scene origin
        // and drawAll takes every actor in the scene.
        BufferedImage img = new BufferedImage(model.getWidth(), model.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.createGraphics();
        
        drawScene(g, true, true);
        
        g.dispose();
        
        try
        {
            File dir = new File(System.getProperty("user.home") + File.separator + "Desktop");
            
            if(!dir.exists())
            {
                dir = new File(System.getProperty("user.home"));
            }
            
            String fName = model.getModel().getName();
            
            // Pads the suggested file name with underscores to at least three characters, so "ab"
            // becomes "ab_".
            while(fName.length() < 3) 
                fName += "_";
                        
            File f = UI.showFileChooser(fName + ".png");
            
            // A cancelled chooser returns null, which ends the capture without any dialog.
            if(f == null)
            {
                return;
            }
            
            fName = f.getName();
            dir = f.getParentFile();
                        
            // Adds the extension when the chosen name lacks it, so "level1" becomes "level1.png".
            // The test is case sensitive: "shot.PNG" becomes "shot.PNG.png".
            if(!fName.endsWith(".png"))
            {
                fName += ".png";
            }

            File imageFile = new File(dir, fName);
            
            ImageIO.write(img, "png", imageFile);
            
            // capture.body is used as a format string whose one argument is the saved file's name.
            new MessageDialog(
                lang.get("capture.title"),
                String.format(lang.get("capture.body"), imageFile.getName()),
                ""
            );
            
            FileUtil.revealInExplorer(imageFile);
        }
        catch(Exception e)
        {
            new MessageDialog(
                lang.get("globals.error"),
                lang.get("capture.error"),
                ""
            );
            
            Debug.error(e);
        }
    }    
    
    /**
     * Clamps the zoom into 0.25 to 8: 10 becomes 8, 0.1 becomes 0.25 and 1.5 is kept.
     */
    public void setZoomScale(float zoom)
    {
        if(zoom > 8.0f)
        {
            zoom = 8.0f;
        }
        
        else if(zoom < 0.25f)
        {
            zoom = 0.25f;
        }
        
        zoomScale = zoom;
    }
    
    public float getZoomScale()
    {
        return zoomScale;
    }
    
    /**
     * Paints the backdrop, then the layers, then the foregrounds, in that order so each later pass
     * covers the earlier ones. drawAll makes drawLayer take actors from the whole scene rather
     * than only from the visible rectangle.
     */
    protected void drawScene(Graphics g, boolean takingScreenshot, boolean drawAll)
    {
        // A screenshot is drawn at the scene's own size, whatever the view's zoom.
        float zoom = zoomScale;
        
        if(takingScreenshot)
        {
            zoomScale = 1;
        }
        
        drawBackground(g, takingScreenshot);
        
        // Layers are painted in the order getReverseSortedLayers returns, so later layers cover
        // earlier ones. A hidden layer is skipped, but it still gets the cursor when it is the
        // working layer.
        for(Layer l : model.getReverseSortedLayers())
        {
            if(l.isVisible())
            {
                drawLayer(g, l, takingScreenshot, drawAll);
            }
            
            if(!takingScreenshot)
            {
                // The cursor is painted right after the working layer, so layers drawn later cover
                // it; it is left out while the canvas works with joints.
                if(!canvas.isWorkingWithJoints() && canvas.getWorkingLayer() == l.getID())
                {
                    canvas.paintCursor(g);
                }
            }
        }
        
        drawForeground(g, takingScreenshot);
        // Restores the zoom saved at the start, so the screenshot's zoom of 1 does not remain in
        // effect for the view.
        zoomScale = zoom;
    }
    
    /**
     * Fills the base colour or gradient and then the image backgrounds. In the editor, when
     * foregrounds are hidden, it also grays the view area past the scene's edge.
     */
    protected void drawBackground(Graphics g, boolean takingScreenshot)
    {
        SceneModel m = model.getModel();
        Background b = m.getColorBackground();
        int vw = viewport.getViewSize().width;
        int vh = viewport.getViewSize().height;
        Point view = viewport.getViewPosition();
        int viewX = view.x;
        int viewY = view.y;
        
        if(takingScreenshot)
        {
            viewX = 0;
            viewY = 0;
        }
        
        if(b != null)
        {
            // The whole view is cleared to white first, so any view area outside the scene stays
            // white around the coloured scene rectangle.
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, vw, vh);
            
            if(b instanceof GradientBackground)
            {
                GradientBackground gb = (GradientBackground) b;
                // The gradient runs from colour 1 at the top to colour 2 at the view height vh,
                // not the scene height, but the fill covers only the zoomed scene rectangle.
                GradientPaint grad = new GradientPaint(0, 0, new Color(gb.getR1(), gb.getG1(), gb.getB1()), 0, vh, new Color(gb.getR2(), gb.getG2(), gb.getB2()));
                ((Graphics2D) g).setPaint(grad);
                ((Graphics2D) g).fill(new Rectangle2D.Double(0, 0, model.getWidth() * zoomScale, model.getHeight() * zoomScale));
            }
            
            else
            {
                // The canvas's own background is set to the scene colour, and the fill then reads
                // that colour back from the canvas.
                canvas.setBackground(((ColorBackground) b).toColor());
                g.setColor(canvas.getBackground());
                g.fillRect(0, 0, (int) (model.getWidth() * zoomScale), (int) (model.getHeight() * zoomScale));
            }
        }
        
        else
        {
            canvas.setBackground(Color.WHITE);
            g.setColor(canvas.getBackground());
            g.fillRect(0, 0, vw, vh);
        }
        
        if(canvas.showBackground())
        {
            for(Background bg : m.getBackgrounds())
            {
                if(bg instanceof EditableBackground)
                {
                    EditableBackground eb = (EditableBackground) bg;
                    
                    // Repeating images are tiled from the scene origin in zoomed steps, and the +1
                    // covers a partial tile. Example: a scene 1000 wide with a 300-wide image
                    // gives 1000/300+1 = 4 columns, which reach 1200.
                    if(eb.isRepeats())
                    {
                        for(int x = 0; x < (model.getWidth() / eb.getWidth()) + 1; x++)
                        {
                            for(int y = 0; y < (model.getHeight() / eb.getHeight()) + 1; y++)
                            {                           
                                g.drawImage(eb.getAnimation().getCurrentImage(), x * ((int)(eb.getWidth() * zoomScale)), y * ((int)(eb.getHeight() * zoomScale)), (int)(eb.getWidth() * zoomScale), (int)(eb.getHeight() * zoomScale), null);
                            }
                        }
                    }
                    
                    else
                    {
                        // A non-repeating image scrolls as parallax: over the scroll range in
                        // which the scene exceeds the view, the image moves over the range in
                        // which it exceeds the view. Example at zoom 1 with a view 400 wide, a
                        // scene 1000 wide and an image 700 wide: viewX 600 gives offX =
                        // 600*(400-700)/(400-1000) = 300, so drawX is 300 and the image's right
                        // edge meets the scene's at 1000.
                        int ebw = eb.getWidth();
                        int ebh = eb.getHeight();
                        int mw = model.getWidth();
                        int mh = model.getHeight();
                        // The view's size and offset are taken in scene units, whatever the zoom.
                        int cw = (int) (canvas.getViewWidth() / zoomScale);
                        int ch = (int) (canvas.getViewHeight() / zoomScale);
                        
                        int offX = 0;
                        int offY = 0;
                        
                        // Skipped when the view and the scene are equally wide, which avoids
                        // dividing by zero; offX then stays 0.
                        if((cw - mw) != 0)
                        {
                            offX = (int) (viewX / zoomScale) * (cw - ebw) / (cw - mw);
                        }
                        
                        if((ch - mh) != 0)
                        {
                            offY = (int) (viewY / zoomScale) * (ch - ebh) / (ch - mh);
                        }
                        
                        // An image narrower than the view gets no parallax: offX 0 makes drawX
                        // equal viewX, so the image stays at the view's left edge.
                        if(ebw < cw)
                        {
                            offX = 0;
                        }
                        
                        if(ebh < ch)
                        {
                            offY = 0;
                        }
                        
                        int drawX = (int)(viewX - (offX * zoomScale));
                        int drawY = (int)(viewY - (offY * zoomScale));
                        
                        // An image larger than the scene is pinned to the scene origin instead.
                        if(ebw > mw)
                        {
                            drawX = 0;
                        }
                        
                        if(ebh > mh)
                        {
                            drawY = 0;
                        }
                        
                        g.drawImage(eb.getAnimation().getCurrentImage(), drawX, drawY, (int)(ebw * zoomScale), (int)(ebh * zoomScale), null);
                    }
                }
            }
        }
        
        // With foregrounds hidden, the gray margin is drawn here; with foregrounds shown,
        // drawForeground draws it after them, so it covers any foreground that overhangs the scene
        // edge.
        if(!canvas.showForeground() && !takingScreenshot)
        {
            // The first fill covers the view area to the right of the zoomed scene at full view
            // height; the second covers the area below it at full view width.
            if((int)(model.getWidth() * zoomScale) < vw)
            {
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect((int)(model.getWidth() * zoomScale), 0, vw - (int)(model.getWidth() * zoomScale), vh);
            }
            
            if((int)(model.getHeight() * zoomScale) < vh)
            {
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect(0, (int)(model.getHeight() * zoomScale), vw, vh - (int)(model.getHeight() * zoomScale));
            }
        }
        
        //Just draw a gradient if there's no other Background drawn
        if(b == null && takingScreenshot)
        {
            // The gradient spans the view's height and fills the whole view, not only the scene.
            GradientPaint grad = new GradientPaint(0, 0, new Color( 0xD6EFFE ), 0, vh, Color.white);
            ((Graphics2D) g).setPaint(grad);
            ((Graphics2D) g).fill(new Rectangle2D.Double(0, 0, vw, vh));
        }
    }
    
    /**
     * Draws the foreground images with the same repeat and parallax placement as drawBackground,
     * but only when the canvas shows foregrounds, and then grays the view area past the scene edge
     * in the editor.
     */
    protected void drawForeground(Graphics g, boolean takingScreenshot)
    {
        SceneModel m = model.getModel();
        int vw = viewport.getViewSize().width;
        int vh = viewport.getViewSize().height;
        Point view = viewport.getViewPosition();
        int viewX = view.x;
        int viewY = view.y;
        
        if(takingScreenshot)
        {
            viewX = 0;
            viewY = 0;
        }
        
        if(canvas.showForeground())
        {
            for(Background fg : m.getForegrounds())
            {
                if(fg instanceof EditableBackground)
                {
                    EditableBackground eb = (EditableBackground) fg;
                    
                    if(eb.isRepeats())
                    {
                        // The tiling and parallax arithmetic matches drawBackground's, so
                        // backgrounds and foregrounds line up as the view scrolls.
                        for(int x = 0; x < (model.getWidth() / eb.getWidth()) + 1; x++)
                        {
                            for(int y = 0; y < (model.getHeight() / eb.getHeight()) + 1; y++)
                            {
                                g.drawImage(eb.getAnimation().getCurrentImage(), x * ((int)(eb.getWidth() * zoomScale)), y * ((int)(eb.getHeight() * zoomScale)), (int)(eb.getWidth() * zoomScale), (int)(eb.getHeight() * zoomScale), null);
                            }
                        }
                    }
                    
                    else
                    {
                        int ebw = eb.getWidth();
                        int ebh = eb.getHeight();
                        int mw = model.getWidth();
                        int mh = model.getHeight();
                        // The view's size and offset are taken in scene units, whatever the zoom.
                        int cw = (int) (canvas.getViewWidth() / zoomScale);
                        int ch = (int) (canvas.getViewHeight() / zoomScale);
                        
                        int offX = 0;
                        int offY = 0;
                        
                        if((cw - mw) != 0)
                        {
                            offX = (int) (viewX / zoomScale) * (cw - ebw) / (cw - mw);
                        }
                        
                        if((ch - mh) != 0)
                        {
                            offY = (int) (viewY / zoomScale) * (ch - ebh) / (ch - mh);
                        }
                        
                        if(ebw < cw)
                        {
                            offX = 0;
                        }
                        
                        if(ebh < ch)
                        {
                            offY = 0;
                        }
                        
                        int drawX = (int)(viewX - (offX * zoomScale));
                        int drawY = (int)(viewY - (offY * zoomScale));
                        
                        if(ebw > mw)
                        {
                            drawX = 0;
                        }
                        
                        if(ebh > mh)
                        {
                            drawY = 0;
                        }
                        
                        g.drawImage(eb.getAnimation().getCurrentImage(), drawX, drawY, (int)(ebw * zoomScale), (int)(ebh * zoomScale), null);
                    }
                }
            }
            
            // Screenshots leave out the gray margins.
            if((int)(model.getWidth() * zoomScale) < vw && !takingScreenshot)
            {
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect((int)(model.getWidth() * zoomScale), 0, vw - (int)(model.getWidth() * zoomScale), vh);
            }
            
            if((int)(model.getHeight() * zoomScale) < vh && !takingScreenshot)
            {
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect(0, (int)(model.getHeight() * zoomScale), vw, vh - (int)(model.getHeight() * zoomScale));
            }
        }
    }
    
    /**
     * Draws one layer's tiles inside the view, then its actors sorted by ID, each placed by a
     * temporary transform that applies zoom, rotation and the actor's scale. Dimming through the
     * composite is applied first and undone at the end.
     */
    protected void drawLayer(Graphics g, Layer l, boolean takingScreenshot, boolean drawAll)
    {
        // When zoomed out, bilinear interpolation smooths the shrunken tiles; at zoom 1 or above,
        // nearest neighbour keeps the tile pixels sharp.
        if(zoomScale < 1)
        {
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        }
        
        else
        {
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        }
        
        //dim stuff on lower layers
        
        Composite c = ((Graphics2D) g).getComposite();
        
        // Outside screenshots, every layer is drawn at 50% alpha while joints or regions are being
        // added or edited, and otherwise only the layers other than the working layer are dimmed.
        if(!takingScreenshot && (
            canvas.usingAddJoint() || canvas.isWorkingWithJoints() ||
            canvas.usingAddRegion() || canvas.isWorkingWithRegions() ||
            canvas.usingAddTerrainRegion() || canvas.isWorkingWithTerrainRegions()
        ))
        {
            ((Graphics2D) g).setComposite(alpha);
        }
        
        else if(!takingScreenshot && canvas.isWorkingOnCurrentLayer() && canvas.getWorkingLayer() != l.getID())
        {
            ((Graphics2D) g).setComposite(alpha);
        }
        
        // Tile size in view pixels: 32-pixel tiles at zoom 1.5 give 48.
        int stw = (int)(model.getTileWidth() * zoomScale);
        int sth = (int)(model.getTileHeight() * zoomScale);
        
        Point view = viewport.getViewPosition();
        // View offset converted to a tile index in scene units. Example: viewX 250 at zoom 2 is
        // scene x 125, which with 32-pixel tiles starts at column 3.
        int viewX = (int) (view.x / zoomScale) / model.getTileWidth();
        int viewY = (int) (view.y / zoomScale) / model.getTileHeight();
        
        //Since buffered image is drawn at 0,0
        //when we capture the screen's content
        if(takingScreenshot)
        {
            viewX = 0;
            viewY = 0;
        }
        
        //Grab the viewport and find out how many tiles to draw based on the zoom scale. A
        //screenshot takes every tile of the scene.
        int w = Math.max(viewport.getViewSize().width, takingScreenshot ? model.getWidth() : 0) / stw;
        int h = Math.max(viewport.getViewSize().height, takingScreenshot ? model.getHeight() : 0) / sth;

        for(int x = viewX; x < viewX + w; ++x)
        {
            for(int y = viewY; y < viewY + h; ++y)
            {
                // Empty cells return null and are skipped; each tile is drawn at its bounds' scene
                // position multiplied by the zoom.
                TileSelection ts = l.getTileAt(x, y);
                
                if(ts != null)
                {
                    Rectangle rect = ts.getBounds();
                    EditableTile tile = ts.getTile();
                    EditableAnimation anim = tile != null ? tile.getAnimation() : null;

                    if(tile != null && anim != null && anim.getCurrentImage() != null)
                    {
                        // With the animation state on, the current frame is drawn; otherwise the
                        // first frame is, so the tiles stay still.
                        if(canvas != null && canvas.getAnimationState())
                        {
                            g.drawImage(anim.getCurrentImage(), (int) (rect.x * zoomScale), (int) (rect.y * zoomScale), stw, sth, null);
                        }

                        else
                        {
                            g.drawImage(anim.getImage(0), (int) (rect.x * zoomScale), (int) (rect.y * zoomScale), stw, sth, null);
                        }
                    }
                }
            }
        }
        
        //Get all the actors in the area currently being drawn
        Rectangle vr = viewport.getViewRect();
        // drawAll takes actors from the whole scene; otherwise the visible rectangle is converted
        // to scene units. Example: a view rectangle at x 300 and 600 wide, at zoom 2, becomes x
        // 150 and 300 wide.
        GroupSelection toDraw = l.getActorsInRegion(drawAll ? (new Rectangle(0, 0, model.getWidth(), model.getHeight())) : (new Rectangle((int)(vr.x / zoomScale), (int)(vr.y / zoomScale), (int)(vr.width / zoomScale), (int)(vr.height / zoomScale))), false);
        
        // Drawn in the order of their IDs, the order a save keeps, whichever was moved last.
        List<Selection> ordered = new ArrayList<Selection>(toDraw.getObjects());
        Collections.sort(ordered, new Comparator<Selection>()
        {
            public int compare(Selection a, Selection b)
            {
                // Every selection is cast to ActorSelection, so the region query must return only
                // actor selections.
                return Integer.compare(((ActorSelection) a).getActor().getID(), ((ActorSelection) b).getActor().getID());
            }
        });
        
        //Iterate through the actors and draw them
        for(Selection sa : ordered)
        {            
            BaseActorInstance a = ((ActorSelection) sa).getActor();
            
            // Only ActorInstance actors are drawn; any other kind of BaseActorInstance is passed
            // over.
            if(!(a instanceof ActorInstance))
            {
                continue;
            }
            
            ActorInstance actor = (ActorInstance) a;
            
            BaseActorType type = actor.getActorType();
            float angle = actor.getAngle();
            float actorScaleX = actor.getScaleX();
            float actorScaleY = actor.getScaleY();
            
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            
            // Angles that are multiples of 90 at zoom 1 or above use nearest neighbour; any other
            // angle, or a zoom below 1, uses bilinear interpolation.
            if (angle % 90 == 0 && !(zoomScale < 1)) // to keep rotated scaled images crisp
            {
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            }
            else
            {
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            }
            
            AffineTransform old = g2.getTransform();
            // A clone is changed, so the original transform can be put back afterwards. Because
            // the zoom lives in the transform, the actor coordinates below stay in scene units.
            AffineTransform transform = (AffineTransform) old.clone();

            transform.scale(zoomScale, zoomScale);
            
            if(angle != 0)
            {
                // The rotation used is the angle minus 180 degrees, about the actor's unscaled
                // centre, with integer halves; an angle of 0 skips the rotation altogether.
                transform.rotate(
                    Math.toRadians(angle - 180),
                    actor.getX() + actor.getWidth() / 2,
                    actor.getY() + actor.getHeight() / 2
                );
            }
            
            // The scaled size grows or shrinks about the centre: width 40 at scale 1.5 gives sw
            // 60, and sx moves left by 10, so the centre stays in place.
            int sw = (int) (actor.getWidth() * actorScaleX);
            int sh = (int) (actor.getHeight() * actorScaleY);
            int sx = actor.getX() - (sw - actor.getWidth()) / 2;
            int sy = actor.getY() - (sh - actor.getHeight()) / 2;
                        
            g2.setTransform(transform);
            g2.drawImage(
                getImageForType(canvas, type),
                sx,
                sy,
                sw,
                sh,
                null
            );
            // Puts the transform back so that the next actor and later drawing are not affected.
            g2.setTransform(old);
        }
        
        // The saved composite is restored under the same mode conditions that dimmed the layer,
        // but without the screenshot test; when nothing was dimmed, this just reapplies the saved
        // composite.
        if(canvas.usingAddJoint() || canvas.isWorkingWithJoints() || 
           canvas.usingAddRegion() || canvas.isWorkingWithRegions() ||
           canvas.usingAddTerrainRegion() || canvas.isWorkingWithTerrainRegions())
        {
            ((Graphics2D) g).setComposite(c);
        }
        
        else if(canvas.isWorkingOnCurrentLayer() && canvas.getWorkingLayer() != l.getID())
        {
            ((Graphics2D) g).setComposite(c);
        }
        
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);  
    }
    
    /**
     * Draws one-pixel grid lines at tile spacing over the visible part of the scene, coloured to
     * stand out from the scene background. Outside Mac OS X it draws in XOR mode against an
     * inverse colour, and at the end it restores paint mode.
     */
    protected void drawGrid(Graphics g)
    {
        Color gradColor1 = Color.BLACK;
        Color gradColor2 = Color.BLACK;
        Color invColor1 = Color.BLACK;
        Color invColor2 = Color.BLACK;      
        
        SceneModel m = model.getModel();
        Background b = m.getColorBackground();
        int vw = viewport.getViewSize().width;
        int vh = viewport.getViewSize().height;
        Graphics2D g2 = (Graphics2D) g;
        Boolean useGradient = false;
        GradientPaint grad = new GradientPaint(0, 0, Color.GRAY, 0, 0, Color.GRAY);   
        
        if(b != null)
        {
            if(b instanceof GradientBackground)
            {
                useGradient = true;
                GradientBackground gb = (GradientBackground) b;
                //we need to reverse the gradient in Mac OS
                if(Util.isMacOSX())
                    grad = new GradientPaint(0, 0, gb.getColor2(), 0, vh, gb.getColor1());
                else
                    grad = new GradientPaint(0, 0, gb.getColor1(), 0, vh, gb.getColor2());
            }
            
            else
            {
                // With a solid colour, lines are painted in that colour in XOR mode against its
                // inverse, so where they cross background pixels they come out in the inverse
                // colour; on Mac OS X no XOR mode is set.
                g2.setPaint(((ColorBackground) b).toColor());
                if(!Util.isMacOSX())
                    g2.setXORMode(getInverseColor(((ColorBackground) b).toColor(),true));
            }
        }
        
        else
        {
            // Without a colour background, the lines are plain light gray in paint mode.
            g2.setPaint(Color.LIGHT_GRAY);
        }        
        
        if(useGradient)
        {
            // Each vertical line has two colours: its top half takes the gradient value a quarter
            // of the way along, and its bottom half the value three quarters along.
            gradColor1 = gradedValue(grad.getColor1(), grad.getColor2(), 0.25f);
            gradColor2 = gradedValue(grad.getColor1(), grad.getColor2(), 0.75f);
            invColor1 = getInverseColor(gradColor1,true);
            invColor2 = getInverseColor(gradColor2,true);
        }
        
        int tw = model.getTileWidth();
        int th = model.getTileHeight();
        
        //Only draw the grid in the section that's on screen right now
        
        int px = (int) (viewport.getViewPosition().x / zoomScale) / tw * tw; 
        int py = (int) (viewport.getViewPosition().y / zoomScale) / th * th;
        
        //It's rendered as 1px lines with the same gap between them as the
        //tile width/height of the project

        for (int x = px; x <= px + vw / zoomScale && x < model.getWidth(); x += tw)
        {
            if(useGradient)
            {
                g2.setPaint(gradColor1);
                if(!Util.isMacOSX())
                    g2.setXORMode(invColor1);
                // The line length is the zoomed scene height capped at the view height, and it is
                // split into two halves.
                g.fillRect((int) (x * zoomScale), 0, 1, Math.min((int) (model.getHeight() * zoomScale), vh) / 2);
                
                g2.setPaint(gradColor2);
                if(!Util.isMacOSX())
                    g2.setXORMode(invColor2);
                g.fillRect((int) (x * zoomScale), Math.min((int) (model.getHeight() * zoomScale), vh) / 2, 1, Math.min((int) (model.getHeight() * zoomScale), vh) / 2);
            }
            
            else
            {
                g.fillRect((int) (x * zoomScale), 0, 1, Math.min((int) (model.getHeight() * zoomScale), vh));
            }
        }

        for (int y = py; y <= py + vh / zoomScale && y < model.getHeight(); y += th)
        {
            if(useGradient)
            {
                // Each horizontal line takes the gradient colour for its fraction down the scene's
                // height.
                gradColor1 = gradedValue(grad.getColor1(), grad.getColor2(), y/(float)(model.getHeight()));
                g2.setPaint(gradColor1);
                if(!Util.isMacOSX())
                    g2.setXORMode(getInverseColor(gradColor1,true));
            }                
            
            g.fillRect(0, (int) (y * zoomScale), Math.min((int) (model.getWidth() * zoomScale), vw), 1);
        }
        // Returns the Graphics to normal painting, so later drawing is not XORed.
        g2.setPaintMode();
    }
    
    //Rectangle showing the screen size
    
    protected void drawScreenBounds(Graphics g)
    {
        // The desktop size comes from the canvas's game, while the mobile checks read G.getGame().
        Game game = canvas.getGame();
 
        g.setColor(Color.LIGHT_GRAY.darker());
        
        Point view = viewport.getViewPosition();
        int viewX = view.x;
        int viewY = view.y;
        
        if(G.getGame().isMobileProject())
        {
            int bigDimension = 480;
            int smallDimension = 320;
            
            if(G.getGame().appType == 1)
            {
                bigDimension = 1024;
                smallDimension = 768;
            }
            
            if(G.getGame().orientation == 1)
            {
                g.drawRect(viewX, viewY, (int) (bigDimension * zoomScale),  (int) (smallDimension * zoomScale));                
            }
            
            else
            {
                g.drawRect(viewX, viewY, (int) (smallDimension * zoomScale),  (int) (bigDimension * zoomScale));
            }
        }
        
        else
        {
            g.drawRect(viewX, viewY, (int) (game.getScreenWidth() * zoomScale) ,  (int) (game.getScreenHeight() * zoomScale));
        }
    }
    
    /**
     * Draws one-pixel light gray lines along the scene's right and bottom edges at the current
     * zoom; a scene 640 wide at zoom 0.5 puts the right edge at x 320.
     */
    protected void drawSceneBounds(Graphics g)
    {
        g.setColor(Color.LIGHT_GRAY);
        
        g.fillRect((int) (model.getWidth() * zoomScale), 0, 1, (int) (model.getHeight() * zoomScale));
        g.fillRect(0, (int) (model.getHeight() * zoomScale), (int) (model.getWidth() * zoomScale), 1);
    }
    
    /**
     * Returns the current frame of the sprite's default animation while animating, and its first
     * frame otherwise. It falls back to the loader's warning icon when the sprite, the animation
     * or the current frame is missing. Being static, it needs no renderer, and a null parent
     * counts as not animating.
     */
    public static Image getImageForType(Designer parent, BaseActorType type)
    {
        EditableSprite sprite = (EditableSprite) type.getSprite();
        
        if(sprite != null)
        {
            EditableAnimation anim = (EditableAnimation) sprite.getAnimation(sprite.getDefaultAnimation());
            
            if(anim != null && anim.getCurrentImage() != null)
            {
                if(parent != null && parent.getAnimationState())
                {
                    return anim.getCurrentImage();
                }
                
                else
                {
                    return anim.getImage(0);
                }
            }
        }       

        return Loader.getWarningIcon().getImage();
    }
    
    /**
     * Inverts each RGB channel. With checkGray, an inverse whose channels all lie within 10 of
     * each other has them set to green's value, and an inverse with equal channels returns black
     * below 128 and white otherwise. Example: (100,100,100) inverts to 155 on each channel and
     * returns white, while (200,30,30) returns (55,225,225).
     */
    private Color getInverseColor(Color current,Boolean checkGray) {
        int red = 255 - current.getRed();
        int green = 255 - current.getGreen();
        int blue = 255 - current.getBlue();
    
        int rg = Math.abs(red - green);
        int rb = Math.abs(red - blue);
        int gb = Math.abs(green - blue);
        //Check ranges to see if the color is gray when inverse.  If so, make it a neutral gray.
        if(checkGray && rg < 10 && rb < 10 && gb < 10) {
            blue = red = green;
        }
    
        //In case the color is neutral gray, invert to black or white from mid-point
        if(checkGray && red == blue && blue == green) {
            if(red < 128) 
                return Color.BLACK;
            else
                return Color.WHITE;
        }
    
        return new Color(red,green,blue);
    }
    
    /**
     * Interpolates each channel linearly and truncates toward zero: from (0,0,0) to (255,100,0) at
     * 0.25 this gives (63,25,0). drawGrid passes 0.25, 0.75, or y divided by the scene height,
     * which stays below 1 because y is below the height.
     */
    private Color gradedValue(Color beginColor, Color endColor, float percent) {
    int red = beginColor.getRed() + ((int)(percent*(endColor.getRed() - beginColor.getRed())));
    int blue = beginColor.getBlue() + ((int)(percent*(endColor.getBlue() - beginColor.getBlue())));
    int green = beginColor.getGreen() + ((int)(percent*(endColor.getGreen() - beginColor.getGreen())));
    return new Color(red,green,blue);
    }
    
}
