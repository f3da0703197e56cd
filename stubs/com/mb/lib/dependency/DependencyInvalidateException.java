// Stand-in for the maker's dependency library: thrown when a dependency string does not parse.
package com.mb.lib.dependency;

public class DependencyInvalidateException extends Exception {
    public DependencyInvalidateException(String message) {
        super(message);
    }
}
