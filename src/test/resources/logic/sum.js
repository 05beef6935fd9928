data.getInt("a") + data.getInt("b")
