package items;

/**
 * A sticker group: its thumbnail drawable and how many stickers its asset folder holds.
 */
public class StickerItem {
    public int drawableRes;
    public int count;

    public StickerItem(int drawableRes, int count) {
        this.drawableRes = drawableRes;
        this.count = count;
    }
}
