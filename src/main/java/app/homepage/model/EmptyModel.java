package app.homepage.model;

/**
 * 占位用model类
 */
public class EmptyModel {}
