/*
 * Holds the state of one memory card: a numeric id, a name, whether it is face up, whether it is
 * finished, and which of two kinds it is. The constructor starts every card hidden and unfinished,
 * and changeShow flips the face-up flag in place.
 */
package de.welbefen.pta.memory;

public class MemoryItemObj {
	private int id;
	private String name;
	private Boolean isShow;
	private Boolean isFinish;
	private Boolean isColorOrImg;

	public MemoryItemObj(int id, String name, Boolean isColorOrImg) {
		this.setId(id);
		this.setName(name);
		this.setColorOrImg(isColorOrImg);
		this.setFinish(false);
		this.setShow(false);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean isFinish() {
		return isFinish;
	}

	public void setFinish(Boolean isFinish) {
		this.isFinish = isFinish;
	}
	public Boolean isShow() {
		return isShow;
	}
	public void changeShow(){
		if(isShow){
			isShow = false;
		}else{
			isShow = true;
		}
	}

	public void setShow(Boolean isShow) {
		this.isShow = isShow;
	}

	public String isColorOrImg() {
		// Turns the kind flag into one of two letters: true gives "a" and false gives "b".
		return isColorOrImg?"a":"b";
	}

	public void setColorOrImg(Boolean isColorOrImg) {
		this.isColorOrImg = isColorOrImg;
	}
}
