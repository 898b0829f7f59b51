package de.welbefen.pta;

import java.util.ArrayList;

/**
 * Holds the questions parsed by FragenHandler, one list per field. Entry i of each list belongs to
 * the same question only if every question carries every field.
 */
public class FragenGettersSetters {

	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> number = new ArrayList<String>();
	private ArrayList<String> title = new ArrayList<String>();
	private ArrayList<String> answers = new ArrayList<String>();
	private ArrayList<String> answerchar = new ArrayList<String>();
	private ArrayList<String> right = new ArrayList<String>();

	/**
	 * Getters return the live lists; setters append.
	 */
	public ArrayList<String> getid() {
		return id;
	}

	public void setid(String Id) {
		this.id.add(Id);
	}

	public ArrayList<String> getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number.add(number);
	}

	public ArrayList<String> getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title.add(title);
	}

	/**
	 * One entry per question: its answer texts, each followed by "|".
	 */
	public ArrayList<String> getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers.add(answers);
	}

	/**
	 * One entry per question: its answer letters, each followed by "|".
	 */
	public ArrayList<String> getAnswerchar() {
		return answerchar;
	}

	public void setAnswerchar(String answerchar) {
		this.answerchar.add(answerchar);
	}

	public ArrayList<String> getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right.add(right);
	}
}
