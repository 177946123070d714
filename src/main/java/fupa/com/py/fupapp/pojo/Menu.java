/*
 * Mutable holder of one menu entry: an int image, a description, an optional fragment name and a
 * position string. Which constructor is used decides whether the fragment is set.
 */
package fupa.com.py.fupapp.pojo;

public class Menu {

    private int img;
    private String descripcion;
    private String fragment;
    private String position;

    /**
     * Leaves fragment null, so anything that reads getFragment must allow for an entry without
     * one.
     */
    public Menu(int img, String descripcion, String position) {
        this.img = img;
        this.descripcion = descripcion;
        this.position = position;
    }

    /**
     * Delegates to the three-argument constructor, then adds the fragment name on top.
     */
    public Menu(int img, String descripcion, String fragment, String position) {
        this(img, descripcion, position);
        this.fragment = fragment;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
