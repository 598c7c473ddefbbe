package items;

/**
 * A frame group: its thumbnail drawable and how many frames its asset folder holds.
 */
public class FrameItem {
    public int drawableRes;
    public int count;

    public FrameItem(int drawableRes, int count) {
        this.drawableRes = drawableRes;
        this.count = count;
    }
}
