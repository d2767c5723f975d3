package m6world.fun.factory;

/**
 * One quiz item: the asset path of its picture and the answer text.
 */
public class QItem {

    String path;
    String name;

    /**
     * The constructor is package-private, so items are built only inside this package.
     */
    QItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
