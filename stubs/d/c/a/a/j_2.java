// Stand-in for the hosted search client's pending request (see e.java); f is the one kind there is.
package d.c.a.a;

public interface j_2 {
}
